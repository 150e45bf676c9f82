// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.block.data.BlockData;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only a few of the methods of Paper's Server interface, which has many more.
 */
public interface Server {
    PluginManager getPluginManager();

    PluginCommand getPluginCommand(String name);

    Collection<? extends Player> getOnlinePlayers();

    Recipe getRecipe(NamespacedKey key);

    boolean addRecipe(Recipe recipe);

    World getWorld(String name);

    Entity getEntity(UUID uuid);

    BukkitScheduler getScheduler();

    Logger getLogger();

    ItemFactory getItemFactory();

    BlockData createBlockData(Material material);
}
