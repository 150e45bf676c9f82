/*
 * Hook methods a grenade kind supplies: init receives the Grenade, fly a location and entity,
 * collide also the block hit, its face and a new velocity, and explode also the shooter.
 */
package io.evlalin.grenades;

import io.evlalin.Grenade;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

/**
 * 用于定义手雷行为的接口
 */
public interface GrenadeBehavior{
    void explode(Location location, Entity grenade, ProjectileSource shooter);

    void fly(Location location, Entity grenade);

    void collide(Location location, Entity grenade, Block collideWith, BlockFace collidedFace, Vector newVelocity);

    void init(Grenade grenade);
}
