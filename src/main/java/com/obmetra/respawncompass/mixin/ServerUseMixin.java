/*
 * Intercepts server-side item use so that using a compass toggles its mode before any vanilla
 * handling runs.
 */
package com.obmetra.respawncompass.mixin;

import com.obmetra.respawncompass.RespawnCompass;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
abstract class ServerUseMixin {
    @Inject(method = "useItem", at = @At("HEAD"), cancellable = true)
    private void respawncompass$switchTarget(ServerPlayer player, Level level, ItemStack stack,
            InteractionHand hand, CallbackInfoReturnable<InteractionResult> callback) {
        // Spectators keep vanilla behaviour and never toggle.
        if (player.isSpectator()) {
            return;
        }
        InteractionResult result = RespawnCompass.switchMode(player, hand);
        // Any result other than PASS cancels the vanilla use, so a compass switch never also runs
        // the normal item action; PASS lets vanilla continue, as it does for all other items.
        if (result != InteractionResult.PASS) {
            callback.setReturnValue(result);
        }
    }
}
