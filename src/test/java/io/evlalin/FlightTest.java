/*
 * Checks how grenades fly, bounce and explode by feeding console lines to the StandInServer and
 * searching what it prints. throwAs sets up a throw, run advances ticks or lists entities, and
 * field reads a position or velocity back out of that listing so values can be compared across
 * ticks. Entity numbers follow spawn order: with alice and bob joined, the first snowball is #3
 * and its display #4.
 */
package io.evlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class FlightTest extends StandInTest {
    /** Where the listed entity of that kind is, or its velocity. */
    static String field(String out, String kind, String field) {
        // Group 1 takes the three coordinates after at and group 2 the comma-joined velocity;
        // without DOTALL the .* cannot cross a newline, so both come from the same entity line.
        Matcher m = Pattern.compile("\\[entity] " + kind + "#\\d+ at (\\S+ \\S+ \\S+) .*velocity (\\S+)").matcher(out);
        assertTrue(m.find(), out);
        return m.group(field.equals("at") ? 1 : 2);
    }

    /**
     * Two grenades allow a later second throw, and bob is online only so that lines about him
     * appear.
     */
    String throwAs(String yawPitch, String... config) throws Exception {
        start(config);
        return run("join alice", "join bob", "cmd alice xgrenade give default_grenade", "cmd alice xgrenade give default_grenade",
                "tp alice 0.5 0 0.5 " + yawPitch, "use alice");
    }

    @Test
    void throwUsesOneItemAndAHiddenSnowballThatItsTurnedDisplayFollows() throws Exception {
        String out = throwAs("0 -20") + run("use alice", "use bob", "inv alice");
        assertTrue(out.contains("[particle] SWEEP_ATTACK") && out.contains("[sound] ENTITY_PLAYER_ATTACK_SWEEP"), out);
        assertEquals(1, count(out, "[spawn] SNOWBALL"), out);
        assertTrue(out.contains("[hide] alice no longer sees SNOWBALL#3") && out.contains("[hide] bob no longer sees SNOWBALL#3"), out);
        assertTrue(out.contains("[spawn] BLOCK_DISPLAY#4") && out.contains("alice 0: RED_CANDLE x1"), out);
        // The snowball's position after four ticks is the display's position one tick later, so
        // the display trails its snowball by a tick.
        String snowball = field(run("tick 4", "entities"), "SNOWBALL", "at");
        String display = run("tick 1", "entities");
        assertEquals(snowball, field(display, "BLOCK_DISPLAY", "at"));
        assertTrue(display.matches("(?s).*BLOCK_DISPLAY#4 at \\S+ \\S+ \\S+ yaw 0.0 pitch -1[0-9.]+ .*block RED_CANDLE.*"), display);
        // Ten ticks after the throw (4 + 1 + 5), a use spawns a snowball and a display again, so
        // the cooldown has ended.
        assertEquals(2, count(run("tick 5", "use alice"), "[spawn]"));
        run("quit alice", "tick 10", "join alice", "cmd alice xgrenade give default_grenade");
        assertEquals(2, count(run("use alice"), "[spawn]"), "the cooldown ends while its thrower is away");
    }

    @Test
    void resourcePackShowsTheItem() throws Exception {
        throwAs("0 0", "enable_resourcepack: true");
        assertTrue(run("entities").contains("ITEM_DISPLAY#4 at 0.50 1.62 0.50 yaw 0.0 pitch 0.0 velocity 0.000,0.000,0.000 item PAPER x1 name '\u00a7rGrenade' model 1001"));
    }

    @Test
    void dispenserLaunchesFromItsFrontWithNoThrower() throws Exception {
        start();
        String out = run("join alice", "cmd alice xgrenade give default_grenade", "dispense alice 3 0 0 east", "inv alice", "entities");
        // 4.00 is the dispenser's centre, 3.5, moved half a block along east (1, 0, 0), and the
        // velocity points straight east at 0.5.
        assertTrue(out.contains("[spawn] SNOWBALL#2 at 4.00 0.50 0.50") && out.contains("velocity 0.500,0.000,0.000"), out);
        assertFalse(out.contains("alice 0:"), out);
        out = run("tick 40");
        assertTrue(out.contains("[explosion] power 4.0 at ") && out.contains("source none fire false"), out);
    }

    @Test
    void dispenserDropsAGrenadeThatDoesNotDispense() throws Exception {
        start("default_grenade_do_dispenser: false");
        String out = run("join alice", "cmd alice xgrenade give default_grenade", "dispense alice 3 0 0 east");
        assertTrue(out.contains("[spawn] DROPPED_ITEM#2 at 4.20 0.50 0.50") && !out.contains("SNOWBALL"), out);
    }

    @Test
    void bounceReplacesTheSnowballAndSlimeBoostsIt() throws Exception {
        // By Location.getDirection, yaw -90 and pitch 45 give the direction (0.707, -0.707, 0), so
        // the snowball hits the ground within two ticks.
        String out = throwAs("-90 45") + run("tick 2", "entities");
        assertTrue(out.contains("[sound] BLOCK_STONE_STEP") && out.contains("[remove] SNOWBALL#3"), out);
        assertEquals(1, count(out, "[entity] SNOWBALL"), out);
        String[] stone = field(out, "SNOWBALL", "velocity").split(",");
        assertTrue(run("tick 1").contains("[remove] BLOCK_DISPLAY#4"));
        // After 60 more ticks, alice throws her second grenade the same way onto 2 -1 0, which is
        // now slime, so both velocities come from the same bounce.
        out = run("tick 60", "setblock 2 -1 0 slime_block", "use alice", "tick 2", "entities");
        assertTrue(out.contains("[sound] BLOCK_SLIME_BLOCK_STEP"), out);
        String[] slime = field(out, "SNOWBALL", "velocity").split(",");
        // Velocities print to three places, so the factor of 1.5 is checked within 0.002, which is
        // above the roughly 0.00125 that rounding can add.
        for (int i = 0; i < 3; i++) assertEquals(Double.parseDouble(stone[i]) * 1.5, Double.parseDouble(slime[i]), 0.002);
    }

    @Test
    void entityHitDoesNotBounce() throws Exception {
        throwAs("0 0", "explosion_on_type: speed");
        // bob stands three blocks ahead on the flat throw's path, and SNOWBALL#3 stays listed with
        // nothing spawned or exploded, so the hit neither bounces nor detonates it.
        String out = run("tp bob 0.5 0 3.5 0 0", "tick 5", "entities");
        assertFalse(out.contains("[spawn]") || out.contains("[explosion]"), out);
        assertTrue(out.contains("[entity] SNOWBALL#3"), out);
    }

    @Test
    void timerExplodesOnceWhereTheSnowballIs() throws Exception {
        throwAs("0 -20");
        String at = field(run("tick 39", "entities"), "SNOWBALL", "at");
        String out = run("tick 1");
        assertEquals(1, count(out, "[explosion] power 4.0 at " + at + " source alice fire false"), out);
        assertFalse(run("tick 60").contains("[explosion]"));
    }

    @Test
    void speedBouncesAFastSlantedHitAndExplodesOnceWhenSlow() throws Exception {
        // The replacement snowball is #5, after #3 and display #4.
        String out = throwAs("-90 45", "explosion_on_type: speed") + run("tick 2");
        assertFalse(out.contains("[explosion]"), out);
        assertTrue(out.contains("[spawn] SNOWBALL#5"), out);
        assertEquals(1, count(run("tick 60"), "[explosion]"));
    }

    @Test
    void hybridExplodesOnceOnTheSlowHitBeforeTheFuse() throws Exception {
        // Twenty ticks is before the 40-tick fuse, and the next 40 ticks pass the fuse's time
        // without a second blast.
        String out = throwAs("-90 45", "explosion_on_type: hybrid") + run("tick 20");
        assertEquals(1, count(out, "[explosion]"), out);
        assertFalse(run("tick 40").contains("[explosion]"));
    }

    @Test
    void stopRemovesGrenadesInFlight() throws Exception {
        throwAs("0 -20");
        String out = run("tick 3", "reload", "entities");
        assertTrue(out.contains("[remove] SNOWBALL#3") && out.contains("[remove] BLOCK_DISPLAY#4"), out);
        assertFalse(out.contains("[entity] SNOWBALL") || out.contains("[entity] BLOCK_DISPLAY"), out);
    }
}
