/*
 * Keeps respawn-mode compasses current by running the inventory refresh at the end of a server
 * player's tick.
 */
package com.obmetra.respawncompass.mixin;

import com.obmetra.respawncompass.RespawnCompass;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
abstract class ServerPlayerMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void respawncompass$refreshTargets(CallbackInfo callback) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        // Refresh once per second.
        if (player.tickCount % 20 == 0) {
            RespawnCompass.refreshInventory(player);
        }
    }
}
