/*
 * Builds the chat components shown for the compass: its name, the labels for the respawn point and
 * world spawn modes, the warning shown when no valid respawn exists, coordinates, and dimension
 * names. Translatable texts carry an English fallback that is used when no language entry exists
 * for the key. Colours are applied here, so callers only append the results.
 */
package com.obmetra.respawncompass;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class CompassText {
    /**
     * Separator placed between a label and its coordinates in the action-bar message.
     */
    public static final Component DIVIDER = Component.literal("  ·  ").withStyle(ChatFormatting.DARK_GRAY);

    private CompassText() {
    }

    public static MutableComponent compassName() {
        return Component.translatableWithFallback("item.respawncompass.respawn_compass", "Respawn Compass");
    }

    public static MutableComponent respawn() {
        return Component.translatableWithFallback("text.respawncompass.respawn", "Respawn point")
                .withStyle(ChatFormatting.AQUA);
    }

    public static MutableComponent worldSpawn() {
        return Component.translatableWithFallback("text.respawncompass.world_spawn", "World spawn")
                .withStyle(ChatFormatting.YELLOW);
    }

    public static MutableComponent unavailable() {
        return Component.translatableWithFallback(
                "text.respawncompass.unavailable", "Set a spawn at a bed or charged respawn anchor.");
    }

    /**
     * The dimension name is passed as the %s argument, so it is localised separately from the
     * surrounding sentence.
     */
    public static MutableComponent otherDimension(ResourceKey<Level> key) {
        return Component.translatableWithFallback(
                        "text.respawncompass.other_dimension", "Respawn in another dimension: %s", dimension(key))
                .withStyle(ChatFormatting.GOLD);
    }

    public static MutableComponent coordinates(BlockPos pos) {
        // Example: a position at x 100, y 64, z -20 renders as "100, 64, -20" in gray.
        return Component.literal(pos.getX() + ", " + pos.getY() + ", " + pos.getZ()).withStyle(ChatFormatting.GRAY);
    }

    public static Component dimension(ResourceKey<Level> key) {
        if (Level.OVERWORLD.equals(key)) {
            return Component.translatableWithFallback("text.respawncompass.overworld", "Overworld");
        }
        if (Level.NETHER.equals(key)) {
            return Component.translatableWithFallback("text.respawncompass.nether", "Nether");
        }
        if (Level.END.equals(key)) {
            return Component.translatableWithFallback("text.respawncompass.end", "End");
        }
        // Any dimension other than the three vanilla ones shows its raw identifier, untranslated.
        return Component.literal(key.identifier().toString());
    }
}
