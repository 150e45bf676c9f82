/*
 * Smoke grenade that hides entities inside a growing cloud. explode only records the landing spot;
 * the static init timer, started once from Main, advances every record each game tick, widening
 * the cloud, hiding entities inside it from players within 50 blocks and re-showing those just
 * outside. At tick 200 the record is dropped and end runs its own timer that shrinks the cloud
 * back to nothing over another 200 ticks. Both timers share hiddenEntities.
 */
package io.evlalin.grenades;

import io.evlalin.Grenade;
import io.evlalin.Main;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class SmokeGrenadeBehavior implements GrenadeBehavior{
    /**
     * Entities found inside any cloud during the current pass; the outer ring skips them so one
     * smoke does not re-show what another hides. The main timer clears it after each full pass.
     */
    private static final ArrayList<Entity> hiddenEntities = new ArrayList<>();

    /**
     * Clouds still growing; a record leaves this list when it reaches tick 200.
     */
    private static final ArrayList<SmokeGrenadeRecord> smokes = new ArrayList<>();

    @Override
    public void explode(Location location, Entity grenade, ProjectileSource shooter) {
        smokes.add(new SmokeGrenadeRecord(location));
        location.getWorld().playSound(
                location, Sound.BLOCK_FIRE_EXTINGUISH, 0.5f, 0.5f
        );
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

    public static void init(){
        new BukkitRunnable() {
            @Override
            public void run() {
                for(SmokeGrenadeRecord smoke : smokes){
                    int tick = smoke.getTick();
                    Location location = smoke.getLocation();
                    // Ticks 1, 11, 21 and so on.
                    if(tick % 10 == 1) location.getWorld().playSound(location, Sound.WEATHER_RAIN_ABOVE, 0.02f, 0);
                    // The radius grows by 1/80 of a block per tick. At tick 80 it is 1 block, and
                    // at tick 200 it is 2.5 blocks. The reveal box reaches 1 block past it, further
                    // than an entity walks in one tick.
                    double radius = tick / 80f;
                    Collection<Entity> noInSmoke = location.getNearbyEntities(
                            radius + 1, radius + 1, radius + 1
                    );
                    // Players within 50 blocks on each axis are the ones whose view is updated.
                    Collection<Player> players = location.getNearbyPlayers(50, 50, 50);

                    // end takes over the shrinking, and every entity in the reveal box, radius + 1
                    // = 3.5 blocks, is shown again to nearby players.
                    if(tick >= 200){
                        end(location);
                        for(Player player : players){
                            noInSmoke.forEach(
                                    entity -> {
                                        player.showEntity(Main.getPlugin(), entity);
                                    }
                            );
                        }
                        smokes.remove(smoke);
                        // Leaving run straight after the removal avoids continuing a for-each over
                        // a list that just changed, which would throw
                        // ConcurrentModificationException; the remaining smokes wait until the
                        // next tick and hiddenEntities is not cleared this time.
                        return;
                    }
                    Collection<Entity> entities = location.getNearbyEntities(radius, radius, radius);
                    entities.forEach(
                            entity -> {
                                if(!hiddenEntities.contains(entity)){
                                    hiddenEntities.add(entity);
                                }
                            }
                    );
                    for(Player player : players){
                        noInSmoke.forEach(
                                entity -> {
                                    if(!hiddenEntities.contains(entity)){
                                        // Snowballs are never re-shown by this pass.
                                        if(entity.getType() != EntityType.SNOWBALL)
                                            player.showEntity(Main.getPlugin(), entity);
                                    }
                                }
                        );
                        entities.forEach(
                                entity -> player.hideEntity(Main.getPlugin(), entity)
                        );
                    }
                    // Particle count equals the tick, so the cloud thickens as it grows; the zero
                    // extra value keeps the particles still.
                    location.getWorld().spawnParticle(
                            Particle.CLOUD, location, tick, radius, radius, radius, 0, null, true
                    );
                    smoke.setTick(tick + 1);
                }
                hiddenEntities.clear();
            }
        }.runTaskTimer(Main.getPlugin(), 0, 1);
    }

    private static void end(Location location){
        // Starts where the growth phase stopped: radius 2.5, falling by 1/80 block per tick.
        int tick[] = {200};
        new BukkitRunnable(){
            @Override
            public void run() {
                double radius = tick[0] / 80f;
                // The reveal box is three times the radius, e.g. 7.5 blocks at the start,
                // shrinking with the cloud.
                Collection<Entity> noInSmoke = location.getNearbyEntities(
                        radius * 3, radius * 3, radius * 3
                );
                Collection<Player> players = location.getNearbyPlayers(50, 50, 50);
                // cancel stops later runs but this one still finishes at radius 0 with zero
                // particles, so the task runs 201 times.
                if(tick[0] <= 0){
                    cancel();
                }
                Collection<Entity> entities = location.getNearbyEntities(radius, radius, radius);
                entities.forEach(
                        entity -> {
                            if(!hiddenEntities.contains(entity)){
                                hiddenEntities.add(entity);
                            }
                        }
                );
                for(Player player : players){
                    noInSmoke.forEach(
                            entity -> {
                                if(!hiddenEntities.contains(entity)){
                                    if(entity.getType() != EntityType.SNOWBALL)
                                        player.showEntity(Main.getPlugin(), entity);
                                }
                            }
                    );
                    entities.forEach(
                            entity -> player.hideEntity(Main.getPlugin(), entity)
                    );
                }
                location.getWorld().spawnParticle(
                        Particle.CLOUD, location, tick[0], radius, radius, radius, 0, null, true
                );
                tick[0]--;
            }
        }.runTaskTimer(Main.getPlugin(), 0, 1);
    }
}
