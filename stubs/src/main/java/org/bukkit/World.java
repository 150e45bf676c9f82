// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/**
 * Declares a small subset of the Paper World interface, which has many more methods and overloads.
 */
public interface World {
    String getName();

    Block getBlockAt(Location location);

    Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);

    <T extends Entity> T spawn(Location location, Class<T> clazz);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

    <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force);

    boolean createExplosion(Location loc, float power, boolean setFire);

    boolean createExplosion(Entity source, Location loc, float power, boolean setFire);
}
