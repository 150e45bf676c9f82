// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit;

public enum ChatColor {
    RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
