// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.inventory.meta;

import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends PersistentDataHolder, Cloneable {
    void setDisplayName(String name);

    void setCustomModelData(Integer data);

    ItemMeta clone();
}
