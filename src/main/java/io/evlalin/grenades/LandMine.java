package io.evlalin.grenades;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ItemDisplay;

/**
 * A mine serialises to "world x y z uuid id", separated by single spaces. load parses exactly that
 * format back.
 */
public class LandMine {
    private static final ArrayList<LandMine> mines = new ArrayList<>();
    private static int id = 0;

    public static void init(){

    }

    public static void close(){

    }

    private final Location location;
    private final ItemDisplay entity;
    private int mineId = -1;
    public LandMine(Location location, ItemDisplay entity){
        this.location = location;
        this.entity = entity;
    }
    public static LandMine load(String line){
        String[] args = line.split(" ");
        Location location = new Location(Bukkit.getWorld(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
        // Resolves the display entity by UUID, so it is null if that entity is not currently
        // loaded.
        ItemDisplay entity = (ItemDisplay) Bukkit.getEntity(UUID.fromString(args[4]));
        LandMine mine = new LandMine(location, entity);
        mine.mineId = Integer.parseInt(args[5]);
        return mine;
    }

    public void save(){

    }

    public void register(){
        mines.add(this);
        // Only mines without an id take one from the shared counter. A mine restored by load keeps
        // its saved id.
        if(mineId == -1){
            mineId = LandMine.id;
            LandMine.id++;
        }
    }

    @Override
    public String toString(){
        return location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ() + " " + entity.getUniqueId()
                + " " + mineId;
    }

    public Location getLocation(){
        return location;
    }

    public ItemDisplay getEntity(){
        return entity;
    }
}
