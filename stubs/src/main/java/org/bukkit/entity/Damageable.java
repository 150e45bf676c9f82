// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.entity;

public interface Damageable extends Entity {
    void damage(double amount);
}
