// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
