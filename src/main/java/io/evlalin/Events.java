/*
 * Turns grenade items into thrown or dispensed projectiles, bounces them off blocks and explodes
 * them by impact speed, fuse timer or both, depending on Settings.EXPLOSION_ON_TYPE. Each live
 * grenade is an invisible snowball that carries the grenade's parameters in its persistent data,
 * plus a display entity moved onto it every tick. A throw or dispense calls spawnGrenade with id
 * -1, which allocates a numeric id and may start the fuse. Each block hit removes the old snowball
 * and calls spawnGrenade again with the same id and a higher bounce count. The static maps and
 * counter are shared by all these handlers.
 */
package io.evlalin;

import io.evlalin.grenades.GrenadeBehavior;
import io.evlalin.utils.GrenadeExplosionType;
import io.papermc.paper.event.block.BlockPreDispenseEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.type.Dispenser;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Transformation;
import org.bukkit.util.Vector;

public class Events implements Listener {
    /**
     * Next numeric grenade id; it only grows and is never reset, not even by close.
     */
    private static int nextId = 0;
    /**
     * Numeric id to the snowball currently standing for that grenade; a bounce swaps in the new
     * snowball, so the fuse task always finds the latest one.
     */
    private static final HashMap<Integer, Projectile> grenades = new HashMap<>();
    /**
     * Numeric id to the display entity; the display itself is removed by spawnGrenade's per-tick
     * task once its snowball is dead.
     */
    private static final HashMap<Integer, Display> displays = new HashMap<>();

    /**
     * Cancels crafting a grenade for a player without the permission stored on the result.
     */
    @EventHandler
    public static void playerCraftGrenade(CraftItemEvent e) {
        ItemMeta meta = e.getRecipe().getResult().getItemMeta();
        // An item with no stored permission string yields null here and is never cancelled.
        String permission = meta == null ? null : Grenade.getPermission(meta);
        if (permission != null && !e.getWhoClicked().hasPermission(permission)) e.setCancelled(true);
    }

    @EventHandler
    public static void dispenser(BlockPreDispenseEvent e) {
        // Only dispensers are handled; any other block type that fires this event gets vanilla
        // behaviour.
        if (e.getBlock().getType() == Material.DISPENSER) {
            Dispenser disp = (Dispenser) e.getBlock().getBlockData();
            ItemStack item = e.getItemStack();
            if (item.getItemMeta() == null) return;

            // Items without the grenade id key, or with dispensing turned off, fall through to a
            // normal dispense.
            if (item.getItemMeta().getPersistentDataContainer().has(Grenade.getIdKey())) {
                if (Grenade.getDoDispenser(item.getItemMeta())) {
                    String id = Grenade.getId(item.getItemMeta());
                    double power = Grenade.getPower(item.getItemMeta());
                    int bounce = Grenade.getBounce(item.getItemMeta());
                    boolean doBounce = Grenade.getDoBounce(item.getItemMeta());
                    boolean doRoll = Grenade.getDoRoll(item.getItemMeta());
                    double explosionTime = Grenade.getExplodeTime(item.getItemMeta());
                    // The vanilla dispense is cancelled, so the stack is shrunk by hand on the
                    // next line.
                    e.setCancelled(true);
                    item.setAmount(item.getAmount() - 1);
                    // Starts half a block out from the dispenser centre along its facing, moving
                    // at half a block per tick that way; no shooter, and -1 asks for a fresh
                    // numeric id.
                    spawnGrenade(e.getBlock().getLocation().toCenterLocation().add(disp.getFacing().getDirection().multiply(0.5)), disp.getFacing().getDirection().multiply(0.5), null, id, power, bounce, doBounce, doRoll, -1, explosionTime, false, null, null);
                }
            }
        }
    }

    /**
     * Removes every snowball and display still in the maps; the maps themselves keep their
     * entries.
     */
    public static void close() {
        grenades.values().forEach(Entity::remove);
        displays.values().forEach(Entity::remove);
    }

    /**
     * UUID strings of players who threw recently; each entry is dropped by a delayed task after
     * Settings.GRENADE_COOLDOWN ticks.
     */
    private static final ArrayList<String> cooldown = new ArrayList<>();

    @EventHandler
    public static void use(PlayerInteractEvent e) {
        // Only left clicks return here; every other action on a grenade item goes on.
        if (e.getAction().isLeftClick()) return;
        if (e.getItem() == null) return;
        if (e.getItem().getItemMeta() == null) return;
        if (e.getItem().getItemMeta().getPersistentDataContainer().has(Grenade.getIdKey())) {
            Player p = e.getPlayer();
            // Cancelled before the cooldown check, so the held item's own vanilla use stays
            // suppressed even while a throw is blocked.
            e.setCancelled(true);
            if (cooldown.contains(p.getUniqueId().toString())) return;
            // The sweep particle appears 1.5 blocks ahead of the eyes, in the look direction.
            p.getWorld().spawnParticle(Particle.SWEEP_ATTACK, p.getEyeLocation().add(p.getLocation().getDirection().multiply(1.5f)), 1, 0, 0, 0, 0);
            p.getWorld().playSound(p.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 0.4f, 1);
            ItemStack item = e.getItem();
            String id = Grenade.getId(item.getItemMeta());
            double power = Grenade.getPower(item.getItemMeta());
            int bounce = Grenade.getBounce(item.getItemMeta());
            boolean doBounce = Grenade.getDoBounce(item.getItemMeta());
            boolean doRoll = Grenade.getDoRoll(item.getItemMeta());
            double explosionTime = Grenade.getExplodeTime(item.getItemMeta());
            // Adds the player's own motion to the unit look direction, so a throw keeps the
            // thrower's momentum: looking along (0,0,1) while moving at (0,0,0.2) gives (0,0,1.2)
            // before the throw power multiplies it.
            Vector vector = p.getLocation().getDirection().add(p.getVelocity());
            spawnGrenade(p.getEyeLocation(), vector.multiply(Grenade.getThrowPower(item.getItemMeta())), p, id, power, bounce, doBounce, doRoll, -1, explosionTime, false, null, null);
            item.setAmount(item.getAmount() - 1);
            cooldown.add(p.getUniqueId().toString());
            new BukkitRunnable() {
                @Override
                public void run() {
                    cooldown.remove(p.getUniqueId().toString());
                }
            }.runTaskLater(Main.getPlugin(), Settings.GRENADE_COOLDOWN);
        }
    }

    @EventHandler
    public static void hit(ProjectileHitEvent e) {
        Projectile entity = e.getEntity();
        // Only snowballs tagged by spawnGrenade are handled; the cancel stops vanilla hit handling
        // for them.
        if (!entity.getPersistentDataContainer().has(Grenade.getIdKey())) return;
        e.setCancelled(true);
        Vector motion = entity.getVelocity();
        // SPEED and HYBRID explode here on a slow hit, and HYBRID also relies on the fuse set in
        // spawnGrenade; TIMER skips straight to the bounce.
        switch (Settings.EXPLOSION_ON_TYPE) {
            case SPEED, HYBRID:
                // Tests the speed, the length of the velocity. For example, (0.5,-0.5,0) gives about
                // 0.71.
                if (!Grenade.getDoBounce(entity) | motion.length() <= Settings.EXPLOSION_ON_SPEED) {
                    // Explodes using the behaviour registered under the grenade's string id,
                    // passing the snowball and its shooter.
                    Grenade.getBehavior(Grenade.getId(entity)).explode(entity.getLocation(), entity, entity.getShooter());
                    entity.remove();
                    // Under SPEED no fuse task runs to drop the tracking entries, so they go here.
                    if (Settings.EXPLOSION_ON_TYPE == GrenadeExplosionType.SPEED) {
                        grenades.remove(Grenade.getGrenadeId(entity));
                        displays.remove(Grenade.getGrenadeId(entity));
                    }
                    return;
                }
            // With no break, a fast SPEED or HYBRID hit falls through to here and goes on to
            // bounce just as TIMER does.
            case TIMER:
        }
        // Only block hits bounce; a hit on an entity that did not explode spawns nothing here.
        if (e.getHitEntity() == null) {
            String id = Grenade.getId(entity);
            double power = Grenade.getPower(entity);
            int bounce = Grenade.getBounce(entity);
            boolean doBounce = Grenade.getDoBounce(entity);
            boolean doRoll = Grenade.getDoRoll(entity);
            int grenadeId = Grenade.getGrenadeId(entity);
            double explosionTime = Grenade.getExplodeTime(entity);
            // multiply changes motion in place. The new velocity is the damped motion, plus a push
            // out of the hit face, plus a fixed upward lift. Purely for example, with multiples
            // 0.5, 0.3 and 0.1, landing on a floor at (0.4,-0.6,0) gives
            // (0.2,-0.3,0)+(0,0.3,0)+(0,0.1,0)=(0.2,0.1,0).
            Vector velocity = motion.multiply(Settings.GRENADE_HIT_SPEED_MULTIPLE).add(e.getHitBlockFace().getDirection().multiply(Settings.FACING_MULTIPLE)).add(new Vector(0, Settings.Y_BOOST, 0));
            if(e.getHitBlock().getType() == Material.SLIME_BLOCK) {
                velocity.multiply(Settings.SLIME_BOOST);
            }
            // Keeps the numeric id, so the tracking maps and fuse carry over, and raises the
            // bounce count that spawnGrenade divides the velocity by.
            spawnGrenade(entity.getLocation(), velocity, entity.getShooter(), id, power, bounce + 1, doBounce, doRoll, grenadeId, explosionTime, true, e.getHitBlock(), e.getHitBlockFace());
            // The old snowball is removed after the new one exists; its per-tick task then sees it
            // dead and removes its display.
            entity.remove();
        }
    }

    /**
     * Every parameter is written into the snowball's persistent data so that hit can read it back
     * on the next bounce.
     */
    private static void spawnGrenade(Location location, Vector velocity, ProjectileSource shooter, String id, Double power, int bounce, boolean doBounce, boolean doRoll, int grenadeId, double explosionTime, boolean collide, Block collided, BlockFace collidedFace) {
        Snowball snowball = location.getWorld().spawn(location, Snowball.class);
        // multiply changes velocity in place, so collide below gets the scaled vector; bounce is 1
        // on the first throw and grows by one per bounce, so each later bounce divides
        // Settings.BOUNCE_DIVIDE by a larger count.
        snowball.setVelocity(velocity.multiply(Settings.BOUNCE_DIVIDE / bounce));
        PersistentDataContainer container = snowball.getPersistentDataContainer();
        container.set(Grenade.getIdKey(), PersistentDataType.STRING, id);
        container.set(Grenade.getPowerKey(), PersistentDataType.DOUBLE, power);
        container.set(Grenade.getBounceKey(), PersistentDataType.INTEGER, bounce);
        container.set(Grenade.getDoBounceKey(), PersistentDataType.BOOLEAN, doBounce);
        container.set(Grenade.getDoRollKey(), PersistentDataType.BOOLEAN, doRoll);
        container.set(Grenade.getExplodeTimeKey(), PersistentDataType.DOUBLE, explosionTime);
        snowball.setShooter(shooter);
        Display display;
        // With the resource pack the registered item itself is shown; otherwise its material is
        // shown as a block, shifted by (-0.5,-0.1,-0.5) to sit on the snowball's position.
        if (Settings.ENABLE_RESOURCEPACK) {
            display = location.getWorld().spawn(location, ItemDisplay.class);
            ((ItemDisplay) display).setItemStack(Items.grenades.get(id));
        } else {
            display = location.getWorld().spawn(location, BlockDisplay.class);
            ((BlockDisplay) display).setBlock(Items.grenades.get(id).getType().createBlockData());
            Transformation transformation = display.getTransformation();
            transformation.getTranslation().set(-0.5, -0.1, -0.5);
            display.setTransformation(transformation);
        }
        display.setInterpolationDuration(1000);
        display.setInterpolationDelay(-1);
        // -1 marks a fresh throw or dispense, which gets a new id; a bounce passes its existing id
        // instead.
        if (grenadeId == -1) {
            grenades.put(nextId, snowball);
            displays.put(nextId, display);
            container.set(Grenade.getGrenadeIdKey(), PersistentDataType.INTEGER, nextId);
            // Captured because nextId moves on before the fuse runs.
            int currentId = nextId;

            nextId++;
            // The fuse is scheduled only once, at the first spawn, with seconds turned into ticks:
            // a 2-second fuse runs after 40 ticks.
            if (Settings.EXPLOSION_ON_TYPE == GrenadeExplosionType.HYBRID || Settings.EXPLOSION_ON_TYPE == GrenadeExplosionType.TIMER) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        Projectile entity = grenades.get(currentId);
                        // Under HYBRID the grenade may already have exploded on impact and been
                        // removed, so then only the map entries are cleared.
                        if (!entity.isDead()) {
                            Grenade.getBehavior(Grenade.getId(entity)).explode(entity.getLocation(), entity, entity.getShooter());
                            entity.remove();
                        }
                        grenades.remove(currentId);
                        displays.remove(currentId);
                    }
                }.runTaskLater(Main.getPlugin(), (long) (explosionTime * 20));
            }

        } else {
            // Replaced only while the id is still tracked; after the fuse has cleared it, the
            // bounced snowball goes untracked.
            if (grenades.containsKey(grenadeId)) {
                grenades.replace(grenadeId, snowball);
                displays.replace(grenadeId, display);
            }
            container.set(Grenade.getGrenadeIdKey(), PersistentDataType.INTEGER, grenadeId);
        }
        // the snowball only carries the physics; players see the display instead
        for (Player p : Bukkit.getOnlinePlayers()) {
            p.hideEntity(Main.getPlugin(), snowball);
        }
        // The behaviour is found through the string id just stored on the snowball.
        GrenadeBehavior behavior = Grenade.getBehavior(Grenade.getId(snowball));
        // Only bounce respawns pass true here, so a fresh throw never triggers collide.
        if (collide)
            behavior.collide(location, snowball, collided, collidedFace, velocity);
        // Either per-tick task removes the display and stops once the snowball is dead; rolling
        // grenades also call fly each tick and may turn the display to face the velocity.
        if (doRoll) {
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (snowball.isDead()) {
                        display.remove();
                        cancel();
                    } else {
                        behavior.fly(snowball.getLocation(), snowball);
                        if (Settings.GRENADE_FLY_ROTATION)
                            display.teleport(snowball.getLocation().setDirection(snowball.getVelocity()));
                        else
                            display.teleport(snowball);
                    }
                }
            }.runTaskTimer(Main.getPlugin(), 0, 1);
        } else {
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (snowball.isDead()) {
                        display.remove();
                        cancel();
                    } else {
                        // Follows the snowball but keeps a fixed rotation of 0,0.
                        display.teleport(snowball);
                        display.setRotation(0, 0);
                    }
                }
            }.runTaskTimer(Main.getPlugin(), 0, 1);
        }
    }
}
