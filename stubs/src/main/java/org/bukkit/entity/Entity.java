// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;

/**
 * Declares only some of Paper's Entity methods and parent interfaces.
 */
public interface Entity extends PersistentDataHolder, CommandSender {
    Location getLocation();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    World getWorld();

    void setRotation(float yaw, float pitch);

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    void setFireTicks(int ticks);

    void remove();

    boolean isDead();

    UUID getUniqueId();

    EntityType getType();
}
