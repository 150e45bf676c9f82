// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
