/*
 * Checks what each grenade kind does once its fuse ends, using the same console lines and printed
 * output as the flight tests. throwDown drops the grenade at alice's feet, with pitch 90 pointing
 * straight down, after any setup lines, so every effect starts at block 0 0 0.
 */
package io.evlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class GrenadeKindsTest extends StandInTest {
    /** Alice throws the grenade straight down at her feet, after the given lines; its 2 s fuse ends. */
    String throwDown(String grenade, String... lines) throws Exception {
        start();
        run("join alice", "cmd alice xgrenade give " + grenade, "tp alice 0.5 0 0.5 0 90");
        run(lines);
        return run("use alice", "tick 40");
    }

    @Test
    void smokeHidesWhatItCoversUntilItIsGone() throws Exception {
        // bob stands a block east of the blast, where the cloud covers him, and carol watches from
        // ten blocks south.
        String out = throwDown("smoke_grenade", "join bob", "join carol", "tp bob 1.5 0 0.5 0 0", "tp carol 0.5 0 10.5 0 0");
        assertTrue(out.contains("[sound] BLOCK_FIRE_EXTINGUISH"), out);
        out = run("tick 420");
        assertEquals(20, count(out, "[sound] WEATHER_RAIN_ABOVE"), out);
        assertTrue(out.contains("[particle] CLOUD"), out);
        // bob is hidden from carol twice in the 420 ticks, and the last show comes after the last
        // hide, so he is visible once the smoke is gone.
        assertEquals(2, count(out, "[hide] carol no longer sees bob"), out);
        assertTrue(out.lastIndexOf("[show] carol sees bob again") > out.lastIndexOf("[hide] carol no longer sees bob"), out);
    }

    @Test
    void smokeShowsWhoWalksOutOfTheGrowingCloud() throws Exception {
        throwDown("smoke_grenade", "join bob", "join carol", "tp bob 1.5 0 0.5 0 0", "tp carol 0.5 0 10.5 0 0");
        assertTrue(run("tick 85").contains("[hide] carol no longer sees bob"));
        // Moving bob only 0.25 east, from x 1.5 to 1.75, shows him again a tick later, so the
        // cloud's edge lies between those two points.
        String out = run("tp bob 1.75 0 0.5 0 0", "tick 1");
        assertTrue(out.contains("[show] carol sees bob again"), out);
    }

    @Test
    void molotovSetsAFireAndBurnsWhoIsNearForAHundredTicks() throws Exception {
        String out = throwDown("molotov", "join bob", "tp bob 2.5 0 0.5 0 0");
        assertTrue(out.contains("[particle] FLAME x1") && out.contains("[sound] BLOCK_GLASS_BREAK") && out.contains("[particle] BLOCK_CRACK x20"), out);
        Matcher fire = Pattern.compile("\\[block] (-?\\d+) 0 (-?\\d+) FIRE").matcher(out);
        assertTrue(fire.find() && Math.abs(Integer.parseInt(fire.group(1))) <= 2 && Math.abs(Integer.parseInt(fire.group(2))) <= 2, out);
        out = run("tick 120");
        assertTrue(out.contains("[damage] bob 1.5 health 18.5 fire ticks 80"), out);
        // bob, two blocks east, takes 51 hits of 1.5 within the 120 ticks.
        assertEquals(51, count(out, "[damage] bob 1.5"), out);
    }

    @Test
    void molotovInWaterOnlyBreaks() throws Exception {
        // Block 0 0 0 is where alice stands, so the molotov lands in water and sets no fire and
        // deals no damage.
        String out = throwDown("molotov", "setblock 0 0 0 water") + run("tick 20");
        assertTrue(out.contains("[particle] BUBBLE_COLUMN_UP") && out.contains("[sound] BLOCK_GLASS_BREAK"), out);
        assertFalse(out.contains("[block]") || out.contains("[damage]"), out);
    }

    @Test
    void landMineStaysWhereItLandsAcrossAReload() throws Exception {
        String out = throwDown("landmine", "cmd alice xgrenade give landmine");
        assertTrue(out.contains("[spawn] ITEM_DISPLAY"), out);
        Path file = dir.resolve("plugins/xenogrenades/landmines.txt");
        String saved = Files.readString(file);
        assertTrue(saved.matches("world 0.5 0.5 0.5 \\S+ 0\\n"), saved);
        // Using the second mine on the same spot and then reloading spawns a dropped item but no
        // new display, and it leaves the file as it was.
        out = run("tick 20", "use alice", "tick 40", "reload", "entities");
        assertTrue(out.contains("[spawn] DROPPED_ITEM") && !out.contains("[spawn] ITEM_DISPLAY"), out);
        assertTrue(out.contains("at 0.50 0.50 0.50 yaw 0.0 pitch 90.0 velocity 0.000,0.000,0.000 item BLACK_CANDLE x1 name '\u00a7rLand Mine'"), out);
        assertEquals(saved, Files.readString(file));
        run("cmd alice xgrenade give landmine", "tp alice 5.5 0 0.5 0 90", "use alice", "tick 40");
        // A mine 5 blocks east adds its own line after the first one, ending in 1 where the first
        // ends in 0.
        assertTrue(Files.readString(file).matches(saved + "world 5.5 0.5 0.5 \\S+ 1\\n"), Files.readString(file));
    }
}
