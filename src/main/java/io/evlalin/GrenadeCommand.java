/*
 * Handles a command whose only subcommand, give, hands the sending player a registered grenade
 * picked by its lowercased id, and tab-completes that subcommand and the registered ids.
 */
package io.evlalin;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GrenadeCommand implements CommandExecutor, TabCompleter {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Returning false makes Bukkit show the command's usage message.
        if (args.length == 0) return false;
        switch (args[0].toLowerCase()) {
            case "give" -> {
                if (args.length == 2) {
                    if(sender instanceof Player player) {
                        // The argument is lowercased before lookup, so it matches only ids
                        // registered in lowercase.
                        Grenade g = Items.grenades.get(args[1].toLowerCase());
                        if(g != null) player.getInventory().addItem(g);
                        else sender.sendMessage("Cant find this item!");
                    } else {
                        sender.sendMessage("Give item can do only player!");
                    }
                    // Any two-argument give counts as handled, even when the item is not found or
                    // the sender is not a player.
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if(args.length == 1) return List.of("give");
        else if(args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "give" -> {
                    return Items.grenades.keySet().stream().toList();
                }
            }
        }
        // A null result lets Bukkit fall back to its default completion.
        return null;
    }
}
