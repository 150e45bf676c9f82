/*
 * Plain explosive grenade: on explode it blows up at the grenade entity's own position with the
 * power stored on that entity, and on each block hit it plays the struck block's step sound;
 * flight and setup do nothing.
 */
package io.evlalin.grenades;

import io.evlalin.Grenade;

import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class DefaultGrenadeBehavior implements GrenadeBehavior{
    @Override
    public void explode(Location location, Entity grenade, ProjectileSource shooter) {
        double power = Grenade.getPower(grenade);
        // When the shooter is an entity it is passed as the explosion's source, so the blast is
        // attributed to it; the false argument keeps fire off. Non-entity sources such as
        // dispensers take the sourceless branch.
        if(shooter instanceof Entity shooterE){
            location.getWorld().createExplosion(shooterE, grenade.getLocation(), (float) power, false);
        }else{
            location.getWorld().createExplosion(grenade.getLocation(), (float) power, false);
        }
    }

    @Override
    public void fly(Location location, Entity grenade) {

    }

    @Override
    public void collide(Location location, Entity grenade, Block collideWith, BlockFace collidedFace, Vector newVelocity) {
        location.getWorld().playSound(
                location, collideWith.getBlockSoundGroup().getStepSound(), SoundCategory.MASTER, 1f, 1f
        );
    }

    @Override
    public void init(Grenade grenade) {

    }
}
