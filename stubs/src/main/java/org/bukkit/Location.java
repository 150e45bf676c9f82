// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * Two Locations are equal only if they are the same object, since this stub, unlike Bukkit, does
 * not override equals or hashCode.
 */
public class Location implements Cloneable {
    private World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() {
        return world;
    }

    public Block getBlock() {
        return world.getBlockAt(this);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockY() {
        return (int) Math.floor(y);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    /** The unit vector of yaw and pitch: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down. */
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        double xz = Math.cos(pitchRad);
        return new Vector(-xz * Math.sin(yawRad), -Math.sin(pitchRad), xz * Math.cos(yawRad));
    }

    public Location setDirection(Vector vector) {
        double horizontal = Math.sqrt(vector.getX() * vector.getX() + vector.getZ() * vector.getZ());
        if (horizontal == 0) {
            pitch = vector.getY() > 0 ? -90 : 90;
            return this;
        }
        yaw = (float) ((Math.toDegrees(Math.atan2(-vector.getX(), vector.getZ())) + 360) % 360);
        pitch = (float) Math.toDegrees(Math.atan(-vector.getY() / horizontal));
        return this;
    }

    public Location add(Vector vec) {
        return add(vec.getX(), vec.getY(), vec.getZ());
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location toCenterLocation() {
        return new Location(world, getBlockX() + 0.5, getBlockY() + 0.5, getBlockZ() + 0.5, yaw, pitch);
    }

    public Collection<Entity> getNearbyEntities(double x, double y, double z) {
        return world.getNearbyEntities(this, x, y, z);
    }

    public Collection<Player> getNearbyPlayers(double x, double y, double z) {
        return nearby(Player.class, x, y, z);
    }

    public Collection<LivingEntity> getNearbyLivingEntities(double xRadius, double yRadius, double zRadius) {
        return nearby(LivingEntity.class, xRadius, yRadius, zRadius);
    }

    public <T extends Entity> Collection<T> getNearbyEntitiesByType(Class<? extends T> clazz, double radius) {
        return nearby(clazz, radius, radius, radius);
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> Collection<T> nearby(Class<? extends T> clazz, double x, double y, double z) {
        Collection<T> found = new ArrayList<>();
        for (Entity entity : getNearbyEntities(x, y, z)) {
            if (clazz.isInstance(entity)) found.add((T) entity);
        }
        return found;
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return String.format("%.2f %.2f %.2f", x, y, z);
    }
}
