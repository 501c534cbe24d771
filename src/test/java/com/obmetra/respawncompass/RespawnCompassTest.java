package com.obmetra.respawncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import standin.loader.Start;

/** Plays commands through the README's start, so that every job runs through its Mixin. */
class RespawnCompassTest {
    private static final String BED = "set overworld 12 64 -30 bed;spawn overworld 12 64 -30;";
    // A world compass, then a respawn compass here, in another dimension and with its bed broken.
    private static final String MODES = BED + "give main;look main;use main;look main;goto the_end;look main;"
            + "goto overworld;set overworld 12 64 -30 air;tick 20;look main;";
    private static final String HINT = "\nUse to switch between world spawn and respawn point";

    // Plays the commands (split at ';'); gives the printed lines that begin with a match of keep, less "kind: ".
    private static String play(String keep, String commands) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Start.run(new StringReader(commands.replace(';', '\n')));
        } finally {
            System.setOut(console);
        }
        Pattern kept = Pattern.compile(keep);
        return out.toString(StandardCharsets.UTF_8).lines().filter(line -> kept.matcher(line).lookingAt())
                .map(line -> line.substring(line.indexOf(": ") + 2)).collect(Collectors.joining("\n"));
    }

    @Test
    void toggleNeedsARespawnPointThenEntersAndLeavesRespawnMode() throws Exception {
        // The refused use leaves a world compass, so the next use enters respawn mode.
        assertEquals("Set a spawn at a bed or charged respawn anchor.\nCONSUME\n"
                + "Respawn point  ·  12, 64, -30\nminecraft:ui.button.click pitch 1.25\nSUCCESS_SERVER\n"
                + "World spawn\nminecraft:ui.button.click pitch 0.85\nSUCCESS_SERVER",
                play("overlay|sound|use", "give main;use main;" + BED + "use main;use main"));
    }

    @Test
    void toggleLeavesOtherUsesToVanilla() throws Exception {
        // Empty hand, lodestone compass, spectator; the off hand switches only while the main hand
        // holds no compass.
        assertEquals("PASS\nPASS\nPASS\nSUCCESS_SERVER\nPASS", play("use", BED
                + "use main;give off lodestone;use off;spectator on;give off;use off;spectator off;use off;"
                + "give main;use off"));
    }

    @Test
    void toggleNamesAnotherDimension() throws Exception {
        assertEquals("Respawn in another dimension: Nether\nRespawn in another dimension: mymod:mines",
                play("overlay", "give main;set the_nether 1 70 1 respawn_anchor 4;spawn the_nether 1 70 1;use main;"
                        + "give main;spawn mymod:mines 5 10 5 forced;use main"));
    }

    @Test
    void respawnRulesDecideWhetherThereIsATarget() throws Exception {
        // Refused: a bed in the_nether, an empty anchor, an anchor outside the_nether. Trusted: a
        // charged anchor in the_nether, a forced spawn, a spawn in an unloaded chunk.
        assertEquals("CONSUME\nCONSUME\nCONSUME\nSUCCESS_SERVER\nSUCCESS_SERVER\n"
                + "SUCCESS_SERVER", play("use", "give main;set the_nether 1 70 1 bed;spawn the_nether 1 70 1;"
                + "use main;set the_nether 1 70 1 respawn_anchor 0;use main;set overworld 1 70 1 respawn_anchor 4;"
                + "spawn overworld 1 70 1;use main;set the_nether 1 70 1 respawn_anchor 1;spawn the_nether 1 70 1;"
                + "use main;give main;set overworld 100 70 100 air;spawn overworld 100 70 100 forced;use main;"
                + "give main;set overworld -17 70 40 air;unload overworld -17 40;spawn overworld -17 70 40;use main"));
    }

    @Test
    void followMovesWithTheRespawnPointAndLosesABrokenBedAtTheNextRefresh() throws Exception {
        assertEquals("3, 64, 3\n3, 64, 3\n3, 64, 3\nNo respawn point",
                play("tooltip: [0-9N]", BED + "give off;use off;give main;use main;set overworld 3 64 3 bed;"
                        + "spawn overworld 3 64 3;tick 20;look main;look off;set overworld 3 64 3 air;tick 19;"
                        + "look main;tick;look main"));
    }

    @Test
    void respawnCompassIsNamedAndGlintsOnlyWhenEnchanted() throws Exception {
        assertEquals("Respawn Compass\nfalse\nRespawn Compass\ntrue",
                play("name|glint", BED + "give main;use main;look main;enchant main;look main"));
    }

    @Test
    void tooltipDescribesEachMode() throws Exception {
        assertEquals("Compass\nWorld spawn" + HINT
                + "\nRespawn Compass\nRespawn point\n12, 64, -30" + HINT
                + "\nRespawn Compass\nRespawn in another dimension: Overworld\n12, 64, -30"
                + HINT + "\nRespawn Compass\nNo respawn point" + HINT + "\nLodestone Compass",
                play("tooltip", MODES + "give main lodestone;look main"));
    }

    @Test
    void modelShowsWhetherTheTargetIsHere() throws Exception {
        assertEquals("minecraft:compass\nrespawncompass:respawn_compass\n"
                + "respawncompass:inactive_compass\nrespawncompass:inactive_compass", play("model", MODES));
    }
}
