/*
 * Changes how a respawn-mode compass appears as an item: it shows the mod's own compass name
 * instead of the lodestone compass name, and the lodestone glint is suppressed.
 */
package com.obmetra.respawncompass.mixin;

import com.obmetra.respawncompass.CompassText;
import com.obmetra.respawncompass.RespawnCompass;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CompassItem.class)
abstract class CompassItemMixin {
    @Inject(method = "getName", at = @At("HEAD"), cancellable = true)
    private void respawncompass$name(ItemStack stack, CallbackInfoReturnable<Component> callback) {
        if (RespawnCompass.isRespawnMode(stack)) {
            // Setting the return value at the head cancels the vanilla name lookup for these
            // stacks.
            callback.setReturnValue(CompassText.compassName());
        }
    }

    @Inject(method = "isFoil", at = @At("HEAD"), cancellable = true)
    private void respawncompass$hideLodestoneGlint(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        if (RespawnCompass.isRespawnMode(stack)) {
            // Glint then shows only when the stack is enchanted, as on an ordinary compass.
            callback.setReturnValue(stack.isEnchanted());
        }
    }
}
