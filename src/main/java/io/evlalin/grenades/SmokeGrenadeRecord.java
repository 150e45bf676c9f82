/*
 * State of one smoke cloud: its fixed centre and its age in game ticks, starting at 0 and advanced
 * by the SmokeGrenadeBehavior timer.
 */
package io.evlalin.grenades;

import org.bukkit.Location;

public class SmokeGrenadeRecord {
    private final Location location;
    private int tick;

    public SmokeGrenadeRecord(Location location){
        this.location = location;
        tick = 0;
    }

    public Location getLocation() {
        return location;
    }

    public int getTick() {
        return tick;
    }

    public void setTick(int tick) {
        this.tick = tick;
    }
}
