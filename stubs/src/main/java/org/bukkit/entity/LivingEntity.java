// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Damageable, ProjectileSource {
    Location getEyeLocation();
}
