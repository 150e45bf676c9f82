/*
 * When the land-mine grenade goes off it becomes a placed mine: an ItemDisplay holding the
 * landmine item at block-centre height, recorded and saved through LandMine. Flight, collision and
 * setup do nothing.
 */
package io.evlalin.grenades;

import io.evlalin.Grenade;
import io.evlalin.Items;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemDisplay;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class LandMineBehavior implements GrenadeBehavior{
    @Override
    public void explode(Location location, Entity grenade, ProjectileSource shooter) {
        // Changes the passed Location itself: Y moves to its block's centre, e.g. 64.3 becomes
        // 64.5, so mines in one block line up for the check below.
        location.setY(location.toCenterLocation().getY());
        // A display within 0.2 blocks whose item carries the roll key counts as a mine already
        // here; then a loose landmine item is dropped instead of placing a second mine.
        for(ItemDisplay item : location.getNearbyEntitiesByType(ItemDisplay.class, 0.2)){
            if(item.getItemStack().getItemMeta().getPersistentDataContainer().has(Grenade.getDoRollKey())){
                // It maybe a LandMine
                Item itemE = location.getWorld().spawn(location, Item.class);
                itemE.setItemStack(Items.grenades.get("landmine"));
                return;
            }
        }
        ItemDisplay landmine = location.getWorld().spawn(location, ItemDisplay.class);
        landmine.setItemStack(Items.grenades.get("landmine"));
        LandMine mine = new LandMine(location, landmine);
        // Save it!
        mine.save();
    }

    @Override
    public void fly(Location location, Entity grenade) {

    }

    @Override
    public void collide(Location location, Entity grenade, Block collideWith, BlockFace collidedFace, Vector newVelocity) {

    }

    @Override
    public void init(Grenade grenade) {

    }
}
