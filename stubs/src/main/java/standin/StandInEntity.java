// Stand-in for a Paper server's entities (see README): one base keeps what every kind needs, and
// each kind the plug-in spawns is a small class over it.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Transformation;
import org.bukkit.util.Vector;
import org.joml.Quaternionf;
import org.joml.Vector3f;

abstract class StandInEntity implements Entity {
    final StandInWorld world;
    private final EntityType type;
    private final int id;
    private final UUID uuid = UUID.randomUUID();
    private final PersistentDataContainer data = new StandInItemMeta.Container();
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean dead;
    private ProjectileSource shooter;
    private ItemStack item;
    private BlockData block;
    private Transformation transformation = new Transformation(new Vector3f(), new Quaternionf(), new Vector3f(1, 1, 1), new Quaternionf());
    private int fireTicks;
    private double health = 20;

    StandInEntity(StandInWorld world, Location location, EntityType type) {
        this.world = world;
        this.id = ++world.lastId;
        this.location = location.clone();
        this.type = type;
    }

    /** Only living entities are hit: a box 0.6 wide and 1.8 high above their feet. */
    boolean contains(Location point) {
        return this instanceof LivingEntity && Math.abs(point.getX() - location.getX()) <= 0.3 && Math.abs(point.getZ() - location.getZ()) <= 0.3
                && point.getY() >= location.getY() && point.getY() <= location.getY() + 1.8;
    }

    String describe() {
        return this + " at " + location + " yaw " + location.getYaw() + " pitch " + location.getPitch() + " velocity " + velocity
                + (block == null ? "" : " block " + block.getMaterial()) + (item == null ? "" : " item " + item);
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity.clone();
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public void setRotation(float yaw, float pitch) {
        location = new Location(world, location.getX(), location.getY(), location.getZ(), yaw, pitch);
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public void setFireTicks(int ticks) {
        // Only kept for the damage line here; no entity burns and the count never falls, unlike on
        // Paper.
        fireTicks = ticks;
    }

    @Override
    public void remove() {
        if (dead) return;
        dead = true;
        world.entities.remove(this);
        world.server.print("[remove] " + this);
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public void sendMessage(String message) {
        world.server.print("[message] " + this + ": " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }

    public void setShooter(ProjectileSource source) {
        shooter = source;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    /**
     * Empty here; on Paper a display eases into each new transformation over this many ticks.
     */
    public void setInterpolationDuration(int duration) {
    }

    /**
     * Empty here; on Paper this sets how many ticks pass before that easing starts.
     */
    public void setInterpolationDelay(int ticks) {
    }

    public void setBlock(BlockData block) {
        this.block = block;
    }

    /**
     * Returns the stored stack itself, so changing it changes the display; Paper's item display
     * hands out a copy.
     */
    public ItemStack getItemStack() {
        return item;
    }

    public void setItemStack(ItemStack item) {
        this.item = item == null ? null : item.clone();
    }

    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void damage(double amount) {
        // Health stops at zero and the entity stays alive here; on Paper an entity at zero health
        // dies.
        health = Math.max(0, health - amount);
        world.server.print("[damage] " + this + " " + amount + " health " + health + " fire ticks " + fireTicks);
    }

    static final class SnowballEntity extends StandInEntity implements Snowball {
        SnowballEntity(StandInWorld world, Location location) {
            super(world, location, EntityType.SNOWBALL);
        }
    }

    static final class BlockDisplayEntity extends StandInEntity implements BlockDisplay {
        BlockDisplayEntity(StandInWorld world, Location location) {
            super(world, location, EntityType.BLOCK_DISPLAY);
        }
    }

    static final class ItemDisplayEntity extends StandInEntity implements ItemDisplay {
        ItemDisplayEntity(StandInWorld world, Location location) {
            super(world, location, EntityType.ITEM_DISPLAY);
        }
    }

    static final class ItemEntity extends StandInEntity implements Item {
        ItemEntity(StandInWorld world, Location location) {
            super(world, location, EntityType.DROPPED_ITEM);
        }
    }
}
