/*
 * Keeps every placed land mine in a static list and persists them in a text file. init reloads the
 * file and moves the id counter past the restored ids, register adds a mine and gives it the next
 * id when it has none, save registers and rewrites the whole file, and close rewrites it at
 * shutdown.
 */
package io.evlalin.grenades;

import io.evlalin.Main;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.ItemDisplay;

/**
 * A mine serialises to "world x y z uuid id", separated by single spaces. load parses exactly that
 * format back. The mines are kept one a line in landmines.txt in the data folder.
 */
public class LandMine {
    private static final ArrayList<LandMine> mines = new ArrayList<>();
    /**
     * Next id register hands out; it is never lowered.
     */
    private static int id = 0;

    private static File file(){
        return new File(Main.getPlugin().getDataFolder(), "landmines.txt");
    }

    /**
     * Restores the saved mines. New mines take ids above every restored one.
     */
    public static void init(){
        if(!file().exists()) return;
        // A line with fewer than six fields or unparsable numbers throws and stops the restore; an
        // I/O failure is rethrown unchecked.
        try {
            for(String line : Files.readAllLines(file().toPath())){
                LandMine mine = load(line);
                mine.register();
                // E.g. restored ids 0 and 4 leave id at 5, whatever the line order.
                id = Math.max(id, mine.mineId + 1);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes out every registered mine.
     */
    public static void close(){
        try {
            // Overwrites the file with one line per registered mine; with no mines it leaves an
            // empty file.
            Files.write(file().toPath(), mines.stream().map(LandMine::toString).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private final Location location;
    private final ItemDisplay entity;
    /**
     * -1 marks a mine that has not been given an id yet.
     */
    private int mineId = -1;
    public LandMine(Location location, ItemDisplay entity){
        this.location = location;
        this.entity = entity;
    }
    public static LandMine load(String line){
        String[] args = line.split(" ");
        Location location = new Location(Bukkit.getWorld(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
        ItemDisplay entity = (ItemDisplay) Bukkit.getEntity(UUID.fromString(args[4]));
        LandMine mine = new LandMine(location, entity);
        // Set before any register call, so register keeps the stored id instead of drawing a new
        // one.
        mine.mineId = Integer.parseInt(args[5]);
        return mine;
    }

    public void save(){
        // Writes every mine, not just this one, since close serialises the whole list.
        register();
        close();
    }

    public void register(){
        mines.add(this);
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
