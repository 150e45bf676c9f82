// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit;

public final class NamespacedKey {
    private final String namespace;
    private final String key;

    /**
     * Accepts any text, unlike Bukkit, which rejects invalid characters.
     */
    public NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey other && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
