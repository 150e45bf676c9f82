/*
 * Entry point of the plugin. onEnable stores the plugin and its configuration in static fields
 * that the rest of the code reads through getPlugin and config, registers the event listener and
 * the xgrenade command, then starts the smoke timer, restores saved land mines and registers
 * recipes. onDisable closes the listener side and writes the land mines back to disk, so placed
 * mines survive a restart.
 */
package io.evlalin;

import io.evlalin.grenades.LandMine;
import io.evlalin.grenades.SmokeGrenadeBehavior;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {
    /**
     * Null until onEnable runs; read through getPlugin by code that schedules tasks or locates the
     * data folder.
     */
    private static Plugin plugin;
    private static FileConfiguration config;

    @Override
    public void onEnable() {
        // Plugin startup logic
        config = getConfig();
        plugin = this;
        saveDefaultConfig();
        // 注册事件监听器
        Bukkit.getPluginManager().registerEvents(new Events(), this);

        // 注册命令
        Bukkit.getPluginCommand("xgrenade").setExecutor(new GrenadeCommand());
        // Executor and tab completer are two separate GrenadeCommand instances.
        Bukkit.getPluginCommand("xgrenade").setTabCompleter(new GrenadeCommand());

        //其他初始化
        SmokeGrenadeBehavior.init();
        LandMine.init();
        Recipes.init();
        if(Settings.PRINT_SETTINGS_TO_CONSOLE) printSettings();
    }

    private static void printSettings(){
        Logger logger = plugin.getLogger();
        logger.log(
                Level.INFO,
                "\n |========Global Settings========|" +
                "\n |slime_boost: " + Settings.SLIME_BOOST + "               |" +
                "\n |grenade_hit_speed_multiple: " + Settings.GRENADE_HIT_SPEED_MULTIPLE + "|" +
                "\n |facing_multiple: " + Settings.FACING_MULTIPLE + "           |" +
                "\n |y_boost: " + Settings.Y_BOOST + "                  |" +
                "\n |bounce_divide: " + Settings.BOUNCE_DIVIDE + "             |" +
                "\n |explosion_on_speed: " + Settings.EXPLOSION_ON_SPEED + "       |" +
                "\n |===============================|");
        // The second table lists, per grenade kind, the configured model number, explosion power
        // and throw power in that order.
        logger.log(
                Level.INFO,
                "\n<GRENADE_NAME> <MODEL> <EXPLOSION_POWER> <THROW_POWER>" +
                "\n | DefaultGrenade | " + Settings.DEFAULT_GRENADE_MODEL + " " + Settings.DEFAULT_GRENADE_EXPLOSION_POWER + " "
                        + Settings.DEFAULT_GRENADE_THROW_POWER +
                        "\n | SmokeGrenade   | " + Settings.SMOKE_GRENADE_MODEL + " " + Settings.SMOKE_GRENADE_EXPLOSION_POWER + " "
                        + Settings.SMOKE_GRENADE_THROW_POWER +
                        "\n | LandMine  WIP  | " + Settings.LANDMINE_MODEL + " " + Settings.LANDMINE_EXPLOSION_POWER + " "
                        + Settings.LANDMINE_THROW_POWER +
                        "\n | Molotov        | " + Settings.MOLOTOV_MODEL + " " + Settings.MOLOTOV_EXPLOSION_POWER + " "
                        + Settings.MOLOTOV_THROW_POWER
        );
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        Events.close();
        // Rewrites landmines.txt from the in-memory list, which LandMine.init filled at startup
        // and each placement since then added to.
        LandMine.close();
    }

    public static Plugin getPlugin(){
        return plugin;
    }

    public static FileConfiguration config(){
        return config;
    }
}
