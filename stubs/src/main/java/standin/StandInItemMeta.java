// Stand-in for a Paper server's item meta and persistent data (see README): values kept as given.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

class StandInItemMeta implements ItemMeta {
    private String displayName;
    private Integer customModelData;
    private final Container data = new Container();

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.customModelData = customModelData;
        copy.data.values.putAll(data.values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "name '" + displayName + "'" + (customModelData == null ? "" : " model " + customModelData) + " data " + data.values;
    }

    static final class Container implements PersistentDataContainer {
        private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

        @Override
        public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
            // Keeps any value as given, null included; Paper rejects a null value and stores the
            // type's primitive form.
            values.put(key, value);
        }

        @Override
        public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
            // A stored value of another type throws ClassCastException here; Paper throws
            // IllegalArgumentException.
            return type.getComplexType().cast(values.get(key));
        }

        @Override
        public boolean has(NamespacedKey key) {
            return values.containsKey(key);
        }
    }
}
