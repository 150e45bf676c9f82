/*
 * Holds the registry of grenade items by string id and builds the four built-in grenades when the
 * class is first loaded, each constructor registering itself into the map.
 */
package io.evlalin;

import io.evlalin.grenades.DefaultGrenadeBehavior;
import io.evlalin.grenades.LandMineBehavior;
import io.evlalin.grenades.MolotovBehavior;
import io.evlalin.grenades.SmokeGrenadeBehavior;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;

public class Items {
    /**
     * Must stay above the grenade fields: static initialisers run in source order, and each
     * constructor puts into this map.
     */
    public static final HashMap<String, Grenade> grenades = new HashMap<>();
    /**
     * Uses the eight-argument constructor, so this grenade bounces, rolls, has a 2-second fuse and
     * the default craft permission.
     */
    public static Grenade defaultGrenade = new Grenade(Settings.DEFAULT_GRENADE_EXPLOSION_POWER, new DefaultGrenadeBehavior(), Settings.DEFAULT_GRENADE_MODEL, ChatColor.RESET+Settings.DEFAULT_GRENADE_NAME, "default_grenade", Material.RED_CANDLE, Settings.DEFAULT_GRENADE_THROW_POWER, Settings.DEFAULT_GRENADE_DO_DISPENSER);
    /**
     * The only built-in grenade given its own craft permission; the others get the shared default.
     */
    public static Grenade  smokeGrenade = new Grenade(Settings.SMOKE_GRENADE_EXPLOSION_POWER, new SmokeGrenadeBehavior(), Settings.SMOKE_GRENADE_MODEL, ChatColor.RESET+Settings.SMOKE_GRENADE_NAME, "smoke_grenade", Material.GRAY_CANDLE, Settings.SMOKE_GRENADE_THROW_POWER, Settings.SMOKE_GRENADE_DO_DISPENSER, true, true, 2, "xenogrenade.can_craft.smoke_grenade");
    public static Grenade molotov = new Grenade(Settings.MOLOTOV_EXPLOSION_POWER, new MolotovBehavior(), Settings.MOLOTOV_MODEL, ChatColor.RESET+Settings.MOLOTOV_NAME, "molotov", Material.ORANGE_CANDLE, Settings.MOLOTOV_THROW_POWER, Settings.MOLOTOV_DO_DISPENSER);
    public static Grenade landmine = new Grenade(Settings.LANDMINE_EXPLOSION_POWER, new LandMineBehavior(), Settings.LANDMINE_MODEL, ChatColor.RESET+Settings.LANDMINE_NAME, "landmine", Material.BLACK_CANDLE, Settings.LANDMINE_THROW_POWER, Settings.LANDMINE_DO_DISPENSER);
}
