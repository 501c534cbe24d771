/*
 * Swaps the client item model for respawn-mode compasses. When the resolver stores the vanilla
 * compass model id, it is replaced with one of the mod's two models, chosen by whether the stored
 * target lies in the dimension the client is currently in.
 */
package com.obmetra.respawncompass.mixin;

import com.obmetra.respawncompass.RespawnCompass;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(ItemModelResolver.class)
abstract class CompassModelMixin {
    @ModifyVariable(method = "appendItemLayers", at = @At("STORE"), ordinal = 0)
    private Identifier respawncompass$selectModel(Identifier model, ItemStackRenderState renderState, ItemStack stack) {
        // Every other item, and every compass not in respawn mode, keeps its resolved model.
        if (!Identifier.withDefaultNamespace("compass").equals(model) || !RespawnCompass.isRespawnMode(stack)) {
            return model;
        }

        ClientLevel level = Minecraft.getInstance().level;
        GlobalPos target = RespawnCompass.trackedPosition(stack).orElse(null);
        // The respawn_compass model is used only when the target is in the client's current
        // dimension; no loaded world, no target or another dimension all select the inactive
        // model.
        boolean active = level != null && target != null && target.dimension().equals(level.dimension());
        return Identifier.fromNamespaceAndPath(
                RespawnCompass.MOD_ID, active ? "respawn_compass" : "inactive_compass");
    }
}
