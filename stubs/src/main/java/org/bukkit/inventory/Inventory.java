// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
