// Stand-in for the Paper 1.20.4 API (see README).
package io.papermc.paper.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPreDispenseEvent extends Event implements Cancellable {
    private final Block block;
    private final ItemStack itemStack;
    private boolean cancelled;

    /**
     * The slot is dropped here, unlike Paper, whose event keeps it for getSlot.
     */
    public BlockPreDispenseEvent(Block block, ItemStack itemStack, int slot) {
        this.block = block;
        this.itemStack = itemStack;
    }

    public Block getBlock() {
        return block;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
