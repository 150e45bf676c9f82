/*
 * Checks the plug-in's start-up, its give command, tab completion, recipes, craft permissions and
 * reload, all through console lines sent to the StandInServer and the text it prints. start
 * returns the start-up log, so settings and recipe lines can be searched in it.
 */
package io.evlalin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PluginTest extends StandInTest {
    @Test
    void startWritesConfigLogsSettingsAndRegistersRecipes() throws Exception {
        String out = start();
        assertTrue(Files.exists(dir.resolve("plugins/xenogrenades/config.yml")));
        assertTrue(out.contains("|explosion_on_speed: 0.3"), out);
        assertTrue(out.contains("| Molotov        | 1003 1.5 1.5"), out);
        // Three recipe lines: one each for the default grenade, the smoke grenade and the molotov.
        assertEquals(3, count(out, "[recipe]"), out);
        // Given items carry their id as xenogrenades:id=molotov, which inv prints.
        assertTrue(run("join alice", "cmd alice xgrenade give molotov", "inv alice").contains("xenogrenades:id=molotov"));
    }

    @Test
    void giveAnswersEachSender() throws Exception {
        start();
        String out = run("join alice", "cmd alice xgrenade give smoke_grenade", "inv alice");
        assertTrue(out.contains("alice 0: GRAY_CANDLE x1"), out);
        // A give that works sends no message at all.
        assertFalse(out.contains("[message]"), out);
        assertTrue(run("cmd alice xgrenade give nothing").contains("[message] alice: Cant find this item!"));
        assertTrue(run("cmd console xgrenade give molotov").contains("[message] console: Give item can do only player!"));
        assertTrue(run("cmd alice xgrenade").contains("[message] alice: /xgrenade give <id>"));
        // Both a bare xgrenade and a give with no id get the usage line.
        assertTrue(run("cmd alice xgrenade give").contains("[message] alice: /xgrenade give <id>"));
    }

    @Test
    void tabCompletesGiveThenIds() throws Exception {
        start();
        run("join alice");
        // The first argument completes only to give.
        assertEquals("[tab] [give]", run("tab alice xgrenade ").trim());
        String ids = run("tab alice xgrenade give ");
        for (String id : new String[]{"default_grenade", "smoke_grenade", "molotov"}) assertTrue(ids.contains(id), ids);
    }

    @Test
    void recipesFollowTheirShapesAndFlags() throws Exception {
        String out = start("molotov_can_be_crafted: false");
        assertTrue(out.contains("[recipe] xenogrenades:default_grenade_recipe shape [' f ', 'cgc', ' c '] ingredients {f=FLINT x1, c=LIME_TERRACOTTA x1, g=GUNPOWDER x1} result RED_CANDLE"), out);
        // The smoke grenade takes a gray candle, key C, in the top middle, where the default
        // grenade takes flint.
        assertTrue(out.contains("[recipe] xenogrenades:smoke_grenade_recipe shape ['cCc', 'cgc', 'ccc'] ingredients {C=GRAY_CANDLE x1, c=LIME_TERRACOTTA x1, g=GUNPOWDER x1} result GRAY_CANDLE"), out);
        assertFalse(out.contains("molotov_recipe"), out);
    }

    @Test
    void craftingNeedsTheResultsPermission() throws Exception {
        start();
        run("join alice");
        // With no craft permission, even the default grenade is cancelled;
        // xenogrenade.can_craft.other then covers the default grenade but not the smoke grenade,
        // which needs its own node.
        assertTrue(run("craft alice xenogrenades:default_grenade_recipe").contains("cancelled"));
        run("perm alice xenogrenade.can_craft.other");
        assertTrue(run("craft alice xenogrenades:smoke_grenade_recipe").contains("cancelled"));
        assertTrue(run("craft alice xenogrenades:default_grenade_recipe").contains("[craft] alice crafted RED_CANDLE"));
        run("perm alice xenogrenade.can_craft.smoke_grenade");
        // Slot 0 already holds the crafted RED_CANDLE, so the gray candle goes to slot 1.
        assertTrue(run("craft alice xenogrenades:smoke_grenade_recipe", "inv alice").contains("alice 1: GRAY_CANDLE x1"));
    }

    @Test
    void reloadEnablesAgainWithoutDoublingRecipes() throws Exception {
        start();
        // Reload disables the plug-in, then enables it again and prints the settings table, but it
        // registers no recipe a second time.
        String out = run("join alice", "reload");
        assertTrue(out.contains("[server] disabled"), out);
        assertTrue(out.contains("|========Global Settings========|"), out);
        assertFalse(out.contains("[recipe]"), out);
        assertTrue(run("craft alice xenogrenades:molotov_recipe").contains("cancelled"));
        // Giving still works after the reload.
        assertTrue(run("cmd alice xgrenade give molotov", "inv alice").contains("ORANGE_CANDLE x1"));
    }
}
