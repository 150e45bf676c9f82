// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    protected String usageMessage;

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return null;
    }
}
