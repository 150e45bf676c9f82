// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, LEFT_CLICK_AIR, RIGHT_CLICK_AIR;

    public boolean isLeftClick() {
        return this == LEFT_CLICK_BLOCK || this == LEFT_CLICK_AIR;
    }
}
