/*
 * Snapshots the plugin configuration into constants once, when the class is first loaded, and
 * exposes them to the rest of the plugin. Each constant is read from its own config key and is
 * final, so edits to the file are not seen until the class is loaded again. Grenade tuning comes
 * in one group per kind: explosion power, model number, throw power, dispenser flag and crafting
 * flag.
 */
package io.evlalin;

import io.evlalin.utils.GrenadeExplosionType;

import org.bukkit.configuration.file.FileConfiguration;

public class Settings {

    public static final String version = "1.0.0";

    /**
     * Static initializers run in text order, so this must stay above every field that calls
     * config; Main.config() must already be set when the class loads or the first read below
     * fails.
     */
    private static final FileConfiguration config = Main.config();

    public static FileConfiguration getConfig(){
        return config;
    }

    /**
     * A key missing from both the file and its defaults gives Bukkit's fallback: null for strings,
     * false for booleans and 0 for numbers.
     */
    public static final String DEFAULT_GRENADE_NAME = config.getString("default_grenade_name");
    public static final String SMOKE_GRENADE_NAME = config.getString("smoke_grenade_name");
    public static final String MOLOTOV_NAME = config.getString("molotov_name");
    public static final String LANDMINE_NAME = config.getString("landmine_name");

    /**
     * The raw string is passed to GrenadeExplosionType.get once here, including when the key is
     * absent and the string is null.
     */
    public static final GrenadeExplosionType EXPLOSION_ON_TYPE = GrenadeExplosionType.get(config.getString("explosion_on_type"));

    public static final boolean PRINT_SETTINGS_TO_CONSOLE = config.getBoolean("print_settings_to_console");

    public static final boolean GRENADE_FLY_ROTATION = config.getBoolean("grenade_fly_rotation");

    public static final boolean ENABLE_RESOURCEPACK = config.getBoolean("enable_resourcepack");

    public static final double SLIME_BOOST = config.getDouble("slime_boost");

    public static final double GRENADE_HIT_SPEED_MULTIPLE = config.getDouble("grenade_hit_speed_multiple");

    public static final double FACING_MULTIPLE = config.getDouble("facing_multiple");
    
    public static final double Y_BOOST = config.getDouble("y_boost");

    public static final double BOUNCE_DIVIDE = config.getDouble("bounce_divide");

    public static final double EXPLOSION_ON_SPEED = config.getDouble("explosion_on_speed");

    /**
     * Read from the plural key grenades_cooldown.
     */
    public static final int GRENADE_COOLDOWN =  config.getInt("grenades_cooldown");

    public static final double DEFAULT_GRENADE_EXPLOSION_POWER = config.getDouble("default_grenade_explosion_power");

    public static final int DEFAULT_GRENADE_MODEL = config.getInt("default_grenade_model");

    public static final double DEFAULT_GRENADE_THROW_POWER = config.getDouble("default_grenade_throw_power");

    public static final boolean DEFAULT_GRENADE_DO_DISPENSER = config.getBoolean("default_grenade_do_dispenser");

    public static final boolean DEFAULT_GRENADE_CAN_BE_CRAFTED = config.getBoolean("default_grenade_can_be_crafted");

    public static final double SMOKE_GRENADE_EXPLOSION_POWER = config.getDouble("smoke_grenade_explosion_power");

    public static final int SMOKE_GRENADE_MODEL = config.getInt("smoke_grenade_model");

    public static final double SMOKE_GRENADE_THROW_POWER = config.getDouble("smoke_grenade_throw_power");

    public static final boolean SMOKE_GRENADE_DO_DISPENSER = config.getBoolean("smoke_grenade_do_dispenser");

    public static final boolean SMOKE_GRENADE_CAN_BE_CRAFTED = config.getBoolean("smoke_grenade_can_be_crafted");

    public static final double LANDMINE_EXPLOSION_POWER = config.getDouble("landmine_explosion_power");

    public static final int LANDMINE_MODEL = config.getInt("landmine_model");

    public static final double LANDMINE_THROW_POWER = config.getDouble("landmine_throw_power");

    /**
     * The key is landmine_grenade_do_dispenser, not landmine_do_dispenser.
     */
    public static final boolean LANDMINE_DO_DISPENSER = config.getBoolean("landmine_grenade_do_dispenser");

    public static final boolean LANDMINE_CAN_BE_CRAFTED = config.getBoolean("landmine_can_be_crafted");

    /**
     * MolotovBehavior uses this as a scale for flame spread, burn area and damage rather than as a
     * blast strength.
     */
    public static final double MOLOTOV_EXPLOSION_POWER = config.getDouble("molotov_explosion_power");

    public static final int MOLOTOV_MODEL = config.getInt("molotov_model");

    public static final double MOLOTOV_THROW_POWER = config.getDouble("molotov_throw_power");

    public static final boolean MOLOTOV_DO_DISPENSER = config.getBoolean("molotov_do_dispenser");

    public static final boolean MOLOTOV_CAN_BE_CRAFTED = config.getBoolean("molotov_can_be_crafted");

}
