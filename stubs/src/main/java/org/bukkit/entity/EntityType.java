// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.entity;

public enum EntityType {
    PLAYER, SNOWBALL, ITEM_DISPLAY, BLOCK_DISPLAY, DROPPED_ITEM
}
