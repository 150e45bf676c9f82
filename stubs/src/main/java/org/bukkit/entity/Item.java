// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    void setItemStack(ItemStack stack);
}
