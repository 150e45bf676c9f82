// Stand-in for a Paper server's player (see README): permissions only as granted, an inventory
// whose slot 0 is the main hand, and the entities it does not see.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

class StandInPlayer extends StandInEntity implements Player {
    private final String name;
    final Set<String> permissions = new HashSet<>();
    private final Set<Entity> hidden = new HashSet<>();
    final Inventory inventory = new Inventory();

    StandInPlayer(StandInWorld world, String name) {
        super(world, new Location(world, 0.5, 0, 0.5), EntityType.PLAYER);
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The same for each join under one name, as on an offline-mode server. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    @Override
    public boolean isOnline() {
        return !isDead();
    }

    @Override
    public void hideEntity(Plugin plugin, Entity entity) {
        if (entity != this && hidden.add(entity)) world.server.print("[hide] " + name + " no longer sees " + entity);
    }

    @Override
    public void showEntity(Plugin plugin, Entity entity) {
        if (hidden.remove(entity)) world.server.print("[show] " + name + " sees " + entity + " again");
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    final class Inventory implements PlayerInventory {
        private final ItemStack[] slots = new ItemStack[36];

        /** Each item joins a similar stack, else the first empty slot, as a copy. */
        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            for (ItemStack item : items) {
                int slot = 0;
                while (slots[slot] != null && slots[slot].getAmount() > 0 && !slots[slot].isSimilar(item)) slot++;
                if (slots[slot] != null && slots[slot].getAmount() > 0) slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
                else slots[slot] = item.clone();
            }
            return new HashMap<>();
        }

        /** Null for an empty hand. */
        public ItemStack getItemInMainHand() {
            return slots[0] != null && slots[0].getAmount() > 0 ? slots[0] : null;
        }

        void print() {
            for (int slot = 0; slot < slots.length; slot++) {
                if (slots[slot] != null && slots[slot].getAmount() > 0) world.server.print("[inventory] " + name + " " + slot + ": " + slots[slot]);
            }
            world.server.print("[inventory] " + name + " end");
        }
    }
}
