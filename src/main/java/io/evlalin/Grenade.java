/*
 * Builds a grenade item stack and writes all its parameters into the item's persistent data, then
 * registers the item in Items.grenades and its behaviour in a local map, both under the string id.
 * The static keys are shared with Events, which copies the same values onto snowballs, so each
 * getter reads from either an item meta or an entity. A getter returns null when the holder lacks
 * its key. The shorter constructors chain to the full one, filling in defaults.
 */
package io.evlalin;

import io.evlalin.grenades.GrenadeBehavior;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.persistence.PersistentDataType;

public class Grenade extends ItemStack {
    private static final NamespacedKey powerKey = new NamespacedKey("xenogrenades", "power");
    private static final NamespacedKey idKey = new NamespacedKey("xenogrenades", "id");
    private static final NamespacedKey bounceKey = new NamespacedKey("xenogrenades", "bounce");
    private static final NamespacedKey throwPowerKey = new NamespacedKey("xenogrenades", "throw_power");
    private static final NamespacedKey doDispenserKey = new NamespacedKey("xenogrenades", "do_dispenser");
    private static final NamespacedKey doBounceKey = new NamespacedKey("xenogrenades", "do_bounce");
    private static final NamespacedKey doRollKey = new NamespacedKey("xenogrenades", "do_roll");
    private static final NamespacedKey explodeTimeKey = new NamespacedKey("xenogrenades", "explode_time");
    /**
     * Set only on snowballs, by spawnGrenade; items never carry this key.
     */
    private static final NamespacedKey grenadeIdKey = new NamespacedKey("xenogrenades", "num_id");
    private static final NamespacedKey craftPermissionKey = new NamespacedKey("xenogrenades", "craft_permission");

    /**
     * String grenade id to its behaviour; building a second grenade with the same id replaces the
     * entry.
     */
    private static final HashMap<String, GrenadeBehavior> behaviors = new HashMap<>();

    public Grenade(double power, GrenadeBehavior behavior, int model, String name, String id, Material defaultItem, double throwPower, boolean doDispenser, boolean doBounce, boolean doRoll, double explodeTime, String craftPermission) {
        // With the resource pack every grenade is paper told apart by custom model data; otherwise
        // the given material is the item shown.
        super(Settings.ENABLE_RESOURCEPACK ? Material.PAPER : defaultItem);
        ItemMeta meta = getItemMeta();
        if (Settings.ENABLE_RESOURCEPACK) {
            meta.setCustomModelData(model);
        }
        meta.setDisplayName(name);
        PersistentDataContainer c = meta.getPersistentDataContainer();
        // init runs before any of the keys below are written to the meta.
        behavior.init(this);
        c.set(powerKey, PersistentDataType.DOUBLE, power);
        c.set(idKey, PersistentDataType.STRING, id);
        // Items always start at bounce 1, so the first divide by the bounce count in spawnGrenade
        // has a nonzero divisor.
        c.set(bounceKey, PersistentDataType.INTEGER, 1);
        c.set(throwPowerKey, PersistentDataType.DOUBLE, throwPower);
        c.set(doDispenserKey, PersistentDataType.BOOLEAN, doDispenser);
        c.set(doBounceKey, PersistentDataType.BOOLEAN, doBounce);
        c.set(doRollKey, PersistentDataType.BOOLEAN, doRoll);
        c.set(explodeTimeKey, PersistentDataType.DOUBLE, explodeTime);
        c.set(craftPermissionKey, PersistentDataType.STRING, craftPermission);
        // getItemMeta returns a copy, so the edited meta has to be set back for the values to
        // reach the stack.
        setItemMeta(meta);
        // Registers this stack for the give command and for spawnGrenade's display lookup; a
        // reused id overwrites the earlier grenade.
        Items.grenades.put(id, this);
        behaviors.put(id, behavior);
    }

    public Grenade(double power, GrenadeBehavior behavior, int model, String name, String id, Material defaultItem, double throwPower, boolean doDispenser, boolean doBounce, boolean doRoll, double explodeTime) {
        // Grenades built without a permission get this shared default one.
        this(power, behavior, model, name, id, defaultItem, throwPower, doDispenser, doBounce, doRoll, explodeTime, "xenogrenade.can_craft.other");
    }

    public Grenade(double power, GrenadeBehavior behavior, int model, String name, String id, Material defaultItem, double throwPower, boolean doDispenser) {
        // Defaults to bouncing, rolling and a 2-second fuse.
        this(power, behavior, model, name, id, defaultItem, throwPower, doDispenser, true, true, 2);
    }

    public Grenade(double power, GrenadeBehavior behavior, int model, String name, String id, Material defaultItem, double throwPower, boolean doDispenser, Boolean doRoll) {
        // Same defaults as above, except that rolling is given; a null doRoll would fail on
        // unboxing.
        this(power, behavior, model, name, id, defaultItem, throwPower, doDispenser, true, doRoll, 2);
    }


    public static NamespacedKey getPowerKey() {
        return powerKey;
    }

    public static NamespacedKey getIdKey() {
        return idKey;
    }

    public static NamespacedKey getBounceKey() {
        return bounceKey;
    }

    public static NamespacedKey getThrowPowerKey() {
        return throwPowerKey;
    }

    public static NamespacedKey getDoBounceKey() {
        return doBounceKey;
    }

    public static NamespacedKey getDoRollKey() {
        return doRollKey;
    }

    public static NamespacedKey getGrenadeIdKey() {
        return grenadeIdKey;
    }

    public static NamespacedKey getExplodeTimeKey() {
        return explodeTimeKey;
    }

    public static GrenadeBehavior getBehavior(String id) {
        return behaviors.get(id);
    }

    /**
     * Works for an item meta or an entity alike, since both are persistent data holders.
     */
    public static String getId(PersistentDataHolder entity) {
        return entity.getPersistentDataContainer().get(idKey, PersistentDataType.STRING);
    }

    public static Double getPower(PersistentDataHolder entity) {
        return entity.getPersistentDataContainer().get(powerKey, PersistentDataType.DOUBLE);
    }

    public static Integer getBounce(PersistentDataHolder entity) {
        return entity.getPersistentDataContainer().get(bounceKey, PersistentDataType.INTEGER);
    }

    public static Double getThrowPower(PersistentDataHolder entity) {
        return entity.getPersistentDataContainer().get(throwPowerKey, PersistentDataType.DOUBLE);
    }

    public static Boolean getDoDispenser(PersistentDataHolder entity) {
        return entity.getPersistentDataContainer().get(doDispenserKey, PersistentDataType.BOOLEAN);
    }

    public static Boolean getDoBounce(PersistentDataHolder holder) {
        return holder.getPersistentDataContainer().get(doBounceKey, PersistentDataType.BOOLEAN);
    }

    public static Boolean getDoRoll(PersistentDataHolder holder) {
        return holder.getPersistentDataContainer().get(doRollKey, PersistentDataType.BOOLEAN);
    }

    public static Integer getGrenadeId(PersistentDataHolder holder) {
        return holder.getPersistentDataContainer().get(grenadeIdKey, PersistentDataType.INTEGER);
    }

    public static Double getExplodeTime(PersistentDataHolder holder) {
        return holder.getPersistentDataContainer().get(explodeTimeKey, PersistentDataType.DOUBLE);
    }

    public static String getPermission(PersistentDataHolder holder) {
        return holder.getPersistentDataContainer().get(craftPermissionKey, PersistentDataType.STRING);
    }
}
