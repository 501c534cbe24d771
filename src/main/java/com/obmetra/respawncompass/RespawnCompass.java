/*
 * Switches a vanilla compass between pointing at world spawn and pointing at the player's respawn
 * point, storing the mode in the stack's lodestone tracker component. A stack with no tracker is
 * in world mode; a stack with an untracked tracker is in respawn mode and holds the respawn
 * position as its target. switchMode runs when the player uses the item and flips between the two
 * modes, while refreshInventory runs periodically to rewrite the target on each respawn-mode
 * compass in the inventory. Both get their target from respawnTarget, which checks the bed or
 * anchor whenever its chunk is loaded.
 */
package com.obmetra.respawncompass;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.block.AbstractBedBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.fml.common.Mod;

@Mod(RespawnCompass.MOD_ID)
public final class RespawnCompass {
    public static final String MOD_ID = "respawncompass";

    // An untracked lodestone tracker marks a compass that points at the player's respawn point.
    public static boolean isRespawnMode(ItemStack stack) {
        LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
        // Tracked trackers belong to real lodestone compasses, so those are excluded.
        return stack.is(Items.COMPASS) && tracker != null && !tracker.tracked();
    }

    public static boolean isWorldMode(ItemStack stack) {
        // Means a plain compass with no tracker at all; lodestone compasses and respawn-mode
        // compasses both carry one, so neither counts.
        return stack.is(Items.COMPASS) && !stack.has(DataComponents.LODESTONE_TRACKER);
    }

    public static Optional<GlobalPos> trackedPosition(ItemStack stack) {
        LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
        // Empty both when there is no tracker and when a respawn-mode tracker has no target.
        return tracker == null ? Optional.empty() : tracker.target();
    }

    private static void setPersonalTarget(ItemStack stack, Optional<GlobalPos> target) {
        // Passing false for tracked is what keeps the stack in respawn mode; an empty target still
        // marks respawn mode but points nowhere.
        stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(target, false));
    }

    private static void clearPersonalTarget(ItemStack stack) {
        stack.remove(DataComponents.LODESTONE_TRACKER);
    }

    private static boolean canSwitch(ItemStack stack) {
        return isWorldMode(stack) || isRespawnMode(stack);
    }

    public static InteractionResult switchMode(ServerPlayer player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Off-hand use is ignored when the main hand also holds a switchable compass, so the
        // main-hand compass takes priority and only one compass toggles per use.
        if (!canSwitch(stack)
                || hand == InteractionHand.OFF_HAND && canSwitch(player.getMainHandItem())) {
            return InteractionResult.PASS;
        }

        // Respawn mode returns to world mode by removing the tracker; the lower-pitched click
        // marks this direction.
        if (isRespawnMode(stack)) {
            clearPersonalTarget(stack);
            player.sendOverlayMessage(CompassText.worldSpawn());
            playClick(player, 0.85F);
            return InteractionResult.SUCCESS_SERVER;
        }

        Optional<GlobalPos> target = respawnTarget(player);
        // With no valid respawn the compass stays in world mode; CONSUME rather than PASS still
        // makes the caller cancel vanilla handling.
        if (target.isEmpty()) {
            player.sendOverlayMessage(CompassText.unavailable().withStyle(ChatFormatting.GOLD));
            return InteractionResult.CONSUME;
        }

        GlobalPos position = target.orElseThrow();
        setPersonalTarget(stack, target);
        // In the same dimension the message shows the coordinates; otherwise it names the respawn
        // dimension instead.
        player.sendOverlayMessage(position.dimension().equals(player.level().dimension())
                ? CompassText.respawn().append(CompassText.DIVIDER).append(CompassText.coordinates(position.pos()))
                : CompassText.otherDimension(position.dimension()));
        playClick(player, 1.25F);
        return InteractionResult.SUCCESS_SERVER;
    }

    public static void refreshInventory(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        // Looked up lazily, only once a respawn-mode compass is found.
        Optional<GlobalPos> target = null;
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!isRespawnMode(stack)) {
                continue;
            }
            // null means the target has not been looked up yet, which is distinct from an empty
            // Optional meaning there is no valid respawn.
            if (target == null) {
                target = respawnTarget(player);
            }
            // Writes only when the stored target differs, so the component is not rewritten on
            // every refresh; an empty target is also written, leaving the compass in respawn mode
            // with no target.
            if (!trackedPosition(stack).equals(target)) {
                setPersonalTarget(stack, target);
            }
        }
    }

    /**
     * Resolves the player's respawn position, or returns empty when none is set, when its
     * dimension is not loaded on the server, or when the block there no longer allows respawning.
     */
    private static Optional<GlobalPos> respawnTarget(ServerPlayer player) {
        ServerPlayer.RespawnConfig config = player.getRespawnConfig();
        if (config == null) {
            return Optional.empty();
        }
        GlobalPos target = config.respawnData().globalPos();
        ServerLevel level = player.level().getServer().getLevel(target.dimension());
        if (level == null) {
            return Optional.empty();
        }
        BlockPos pos = target.pos();
        // Shifting by 4 turns block coordinates into chunk coordinates, for example x 100 gives
        // chunk 6 and x -20 gives chunk -2; getChunkNow returns null instead of loading the chunk.
        LevelChunk chunk = level.getChunkSource().getChunkNow(pos.getX() >> 4, pos.getZ() >> 4);
        // Forced spawns and unloaded chunks are trusted without checking the block.
        if (config.forced() || chunk == null) {
            return Optional.of(target);
        }
        BlockState state = chunk.getBlockState(pos);
        if (state.getBlock() instanceof AbstractBedBlock bed) {
            // A bed counts only if the bed rule for that level allows setting spawn there.
            return bed.getBedRule(level, pos).canSetSpawn(level) ? Optional.of(target) : Optional.empty();
        }
        if (state.getBlock() instanceof RespawnAnchorBlock) {
            // An anchor needs at least one charge and must sit in a level where anchors can set
            // spawn.
            return state.getValue(RespawnAnchorBlock.CHARGE) > 0 && RespawnAnchorBlock.canSetSpawn(level, pos)
                    ? Optional.of(target) : Optional.empty();
        }
        // Any other block means the bed or anchor is gone, so there is no target.
        return Optional.empty();
    }

    private static void playClick(ServerPlayer player, float pitch) {
        // The packet goes only to this player's connection, so it is not broadcast to others
        // nearby.
        player.connection.send(new ClientboundSoundPacket(SoundEvents.UI_BUTTON_CLICK, SoundSource.PLAYERS,
                player.getX(), player.getY(), player.getZ(), 0.55F, pitch, player.getRandom().nextLong()));
    }
}
