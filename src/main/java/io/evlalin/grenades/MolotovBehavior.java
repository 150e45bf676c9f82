/*
 * Molotov grenade: on impact it shatters and, unless it lands in water, lights one nearby block
 * and starts a five-second burn task that scorches living entities around the landing point. Burn
 * area, particle spread and damage all scale with MOLOTOV_EXPLOSION_POWER. In flight it trails
 * flame particles, or bubbles while underwater.
 */
package io.evlalin.grenades;

import io.evlalin.Grenade;
import io.evlalin.Main;
import io.evlalin.Settings;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class MolotovBehavior implements GrenadeBehavior{
    /**
     * Block types treated as water: landing in one skips the fire, and flying through one trails
     * bubbles instead of flame.
     */
    private static final List<Material> waterBlock = List.of(
            Material.WATER,Material.SEAGRASS,Material.TALL_SEAGRASS
    );

    @Override
    public void explode(Location location, Entity grenade, ProjectileSource shooter) {
        location.getWorld().playSound(
                location,
                Sound.BLOCK_GLASS_BREAK,
                0.4f,
                0.9f
        );
        location.getWorld().spawnParticle(
                Particle.BLOCK_CRACK,
                location,
                20,
                0.1f,
                0.1f,
                0.1f,
                0.3f,
                Material.LIME_STAINED_GLASS.createBlockData(),
                true
        );
        if(!waterBlock.contains(location.getBlock().getType())){
            Random random = new Random();
            // Each of x and z gets an offset in [-2, 2), e.g. nextFloat 0.75 gives 0.75 * 4 - 2 =
            // 1.0; the fire is placed only if that block is empty.
            Location fireLocation = location.clone().add(
                    random.nextFloat() * 4 - 2,
                    0,
                    random.nextFloat() * 4 - 2
            );
            if(fireLocation.getBlock().isEmpty())
                fireLocation.getBlock().setType(Material.FIRE);
            // One-element array so the anonymous runnable can update the count; it counts game
            // ticks, rising by 2 per run to match the 2-tick period.
            int[] ticks = {0};
            new BukkitRunnable(){
                @Override
                public void run() {
                    // cancel stops later runs but the current one still finishes, so runs happen
                    // at 0, 2, up to 100: 51 in total.
                    if(ticks[0] >= 100){
                        cancel();
                    }
                    // True every fifth run, that is every 10 game ticks.
                    if(ticks[0] % 10 == 0){
                        location.getWorld().playSound(location, Sound.BLOCK_CAMPFIRE_CRACKLE, 0.4f, 0.9f);
                        location.getWorld().spawnParticle(
                                Particle.SMOKE_NORMAL,
                                location,
                                2,
                                1 * Settings.MOLOTOV_EXPLOSION_POWER,
                                0,
                                1 * Settings.MOLOTOV_EXPLOSION_POWER,
                                0.01
                        );
                    }
                    location.getWorld().spawnParticle(
                            Particle.FLAME,
                            location,
                            20,
                            1 * Settings.MOLOTOV_EXPLOSION_POWER,
                            0,
                            1 * Settings.MOLOTOV_EXPLOSION_POWER,
                            0.01,
                            null,
                            true
                    );
                    // Box half-widths are 2 * power on x and z and 1 on y; e.g. power 1.5 reaches
                    // 3 blocks sideways. Each run resets fire to 80 ticks and requests power
                    // points of damage.
                    location.getNearbyLivingEntities(2 * Settings.MOLOTOV_EXPLOSION_POWER, 1, 2 * Settings.MOLOTOV_EXPLOSION_POWER).forEach(
                            livingEntity -> {
                                livingEntity.setFireTicks(80);
                                livingEntity.damage(1 * Settings.MOLOTOV_EXPLOSION_POWER);
                            }
                    );
                    ticks[0] += 2;
                }
            }.runTaskTimer(Main.getPlugin(), 0, 2);
        }
    }

    @Override
    public void fly(Location location, Entity grenade) {
        // Checked before the add below, because add moves the caller's Location up by 0.5.
        if(waterBlock.contains(location.getBlock().getType())){
            location.getWorld().spawnParticle(
                    Particle.BUBBLE_COLUMN_UP,
                    location.add(0, 0.5, 0),
                    1,
                    0.1,
                    0.1,
                    0.1,
                    0.01f,
                    null,
                    true
            );
            return;
        }
        location.getWorld().spawnParticle(
                Particle.FLAME,
                location.add(0, 0.5, 0),
                1,
                0.1,
                0.1,
                0.1,
                0.01f,
                null,
                true
        );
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
