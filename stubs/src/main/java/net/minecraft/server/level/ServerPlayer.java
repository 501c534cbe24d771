// Stand-in for Minecraft's ServerPlayer: one player at 0 64 0, with hands, respawn point and ticks.
package net.minecraft.server.level;

import java.util.Random;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class ServerPlayer {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private final Inventory inventory = new Inventory();
    public ServerLevel level;
    public RespawnConfig respawnConfig;
    public boolean spectator;
    public int tickCount;

    public ServerPlayer(ServerLevel level) {
        this.level = level;
    }

    public record RespawnData(GlobalPos globalPos) {
    }

    public record RespawnConfig(RespawnData respawnData, boolean forced) {
    }

    /**
     * Only counts ticks; none of the game's other per-tick player work happens.
     */
    public void tick() {
        tickCount++;
    }

    public ServerLevel level() {
        return level;
    }

    public RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(slot(hand));
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(slot(hand), stack);
    }

    private int slot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("overlay: " + message.getString());
    }

    public double getX() {
        return 0;
    }

    public double getY() {
        return 64;
    }

    public double getZ() {
        return 0;
    }

    /**
     * A new Random on each call, where the game's player keeps one random source.
     */
    public Random getRandom() {
        return new Random();
    }
}
