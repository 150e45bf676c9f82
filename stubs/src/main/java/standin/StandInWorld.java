// Stand-in for a Paper server's world (see README): a flat stone floor below y 0, air above, and
// projectiles that fall, slow and hit blocks or living entities. Effects are printed, not played.
package standin;

import com.destroystokyo.paper.block.BlockSoundGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Dispenser;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

class StandInWorld implements World {
    private static final Set<Material> PASSABLE = Set.of(Material.AIR, Material.WATER, Material.SEAGRASS, Material.TALL_SEAGRASS, Material.FIRE);
    final StandInServer server;
    final List<StandInEntity> entities = new ArrayList<>();
    int lastId;
    private final Map<List<Integer>, Data> blocks = new HashMap<>();

    StandInWorld(StandInServer server) {
        this.server = server;
    }

    record Data(Material getMaterial, BlockFace getFacing) implements Dispenser {
    }

    @Override
    public String getName() {
        // The name is always "world" here, whereas a Paper server gives each loaded world its own
        // name.
        return "world";
    }

    private Data data(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), new Data(y < 0 ? Material.STONE : Material.AIR, BlockFace.NORTH));
    }

    void setBlock(int x, int y, int z, Material type, BlockFace facing) {
        blocks.put(List.of(x, y, z), new Data(type, facing));
        server.print("[block] " + x + " " + y + " " + z + " " + type + (type == Material.DISPENSER ? " facing " + facing : ""));
    }

    Block getBlockAt(int x, int y, int z) {
        return new Block() {
            @Override
            public Material getType() {
                return data(x, y, z).getMaterial();
            }

            @Override
            public void setType(Material type) {
                setBlock(x, y, z, type, BlockFace.NORTH);
            }

            @Override
            public BlockData getBlockData() {
                return data(x, y, z);
            }

            @Override
            public Location getLocation() {
                return new Location(StandInWorld.this, x, y, z);
            }

            @Override
            public boolean isEmpty() {
                return getType() == Material.AIR;
            }

            @Override
            public BlockSoundGroup getBlockSoundGroup() {
                Material type = getType();
                // Every block other than slime reports the stone step sound here, whereas Paper
                // gives each material its own sound group.
                return () -> type == Material.SLIME_BLOCK ? Sound.BLOCK_SLIME_BLOCK_STEP : Sound.BLOCK_STONE_STEP;
            }
        };
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        Collection<Entity> found = new ArrayList<>();
        for (StandInEntity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) found.add(entity);
        }
        return found;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        StandInEntity entity;
        if (clazz == Snowball.class) entity = new StandInEntity.SnowballEntity(this, location);
        else if (clazz == BlockDisplay.class) entity = new StandInEntity.BlockDisplayEntity(this, location);
        else if (clazz == ItemDisplay.class) entity = new StandInEntity.ItemDisplayEntity(this, location);
        else if (clazz == Item.class) entity = new StandInEntity.ItemEntity(this, location);
        else throw new IllegalArgumentException("The stand-in cannot spawn " + clazz.getSimpleName());
        entities.add(entity);
        server.print("[spawn] " + entity + " at " + location);
        return clazz.cast(entity);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[sound] " + sound + " at " + location);
    }

    @Override
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        // The sound category is ignored here and nothing is heard; only the printed line results.
        playSound(location, sound, volume, pitch);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        server.print("[particle] " + particle + " x" + count + " at " + location);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force) {
        // The data and force arguments are dropped, so only the plain particle line is printed.
        spawnParticle(particle, location, count, offsetX, offsetY, offsetZ, extra);
    }

    @Override
    public boolean createExplosion(Location loc, float power, boolean setFire) {
        return createExplosion(null, loc, power, setFire);
    }

    @Override
    public boolean createExplosion(Entity source, Location loc, float power, boolean setFire) {
        server.print("[explosion] power " + power + " at " + loc + " source " + (source == null ? "none" : source) + " fire " + setFire);
        return true;
    }

    /** Each live projectile falls by 0.03, keeps 0.99 of its speed and moves by its velocity. */
    void tick() {
        for (StandInEntity entity : new ArrayList<>(entities)) {
            if (entity instanceof Projectile && !entity.isDead()) move(entity);
        }
    }

    private void move(StandInEntity projectile) {
        Vector velocity = projectile.getVelocity().add(new Vector(0, -0.03, 0)).multiply(0.99);
        projectile.setVelocity(velocity);
        int steps = (int) Math.ceil(velocity.length() / 0.05) + 1;
        Location at = projectile.getLocation();
        for (int i = 0; i < steps; i++) {
            Location next = at.clone().add(velocity.clone().multiply(1.0 / steps));
            for (StandInEntity target : new ArrayList<>(entities)) {
                if (target instanceof LivingEntity && target != projectile.getShooter() && target.contains(next) && !target.contains(at)
                        && hit(projectile, at, new ProjectileHitEvent((Projectile) projectile, target, null, null))) return;
            }
            Block block = getBlockAt(next);
            boolean entered = at.getBlockX() != next.getBlockX() || at.getBlockY() != next.getBlockY() || at.getBlockZ() != next.getBlockZ();
            if (entered && !PASSABLE.contains(block.getType())
                    && hit(projectile, at, new ProjectileHitEvent((Projectile) projectile, null, block, face(at, next)))) return;
            at = next;
        }
        projectile.teleport(at);
    }

    /** The face of the entered block that a move from one point to the next crosses. */
    private static BlockFace face(Location from, Location to) {
        if (from.getBlockY() != to.getBlockY()) return to.getBlockY() < from.getBlockY() ? BlockFace.UP : BlockFace.DOWN;
        if (from.getBlockX() != to.getBlockX()) return to.getBlockX() > from.getBlockX() ? BlockFace.WEST : BlockFace.EAST;
        return to.getBlockZ() > from.getBlockZ() ? BlockFace.NORTH : BlockFace.SOUTH;
    }

    /** The projectile stops before what it hit; uncancelled, it breaks. True when it is gone. */
    private boolean hit(StandInEntity projectile, Location at, ProjectileHitEvent event) {
        projectile.teleport(at);
        server.callEvent(event);
        if (!event.isCancelled()) projectile.remove();
        return projectile.isDead();
    }
}
