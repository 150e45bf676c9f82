// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
        return task;
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period);
        return task;
    }

    /** Stops later runs; a run already under way goes on to its end. */
    public synchronized void cancel() {
        task.cancel();
    }
}
