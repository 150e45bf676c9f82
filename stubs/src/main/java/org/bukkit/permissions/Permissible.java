// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.permissions;

public interface Permissible {
    boolean hasPermission(String name);
}
