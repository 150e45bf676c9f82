// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;
    PersistentDataType<Double, Double> DOUBLE = () -> Double.class;
    PersistentDataType<String, String> STRING = () -> String.class;
    PersistentDataType<Byte, Boolean> BOOLEAN = () -> Boolean.class;

    /**
     * Stub types give only this; Bukkit's types also convert to and from a primitive form.
     */
    Class<C> getComplexType();
}
