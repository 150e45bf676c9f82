// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.configuration.file;

public abstract class FileConfiguration {
    /** The value at path, or null when neither this file nor its defaults holds it. */
    public abstract Object get(String path);

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number value ? value.doubleValue() : 0;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }
}
