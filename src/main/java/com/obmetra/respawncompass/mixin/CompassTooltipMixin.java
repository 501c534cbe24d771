/*
 * Adds compass lines to the item tooltip after vanilla has built it: the current mode, the respawn
 * target's dimension and coordinates when one is known, and a toggle hint. The lines are inserted
 * directly below the item name and the modified copy replaces the returned list.
 */
package com.obmetra.respawncompass.mixin;

import com.obmetra.respawncompass.CompassText;
import com.obmetra.respawncompass.RespawnCompass;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
abstract class CompassTooltipMixin {
    @Inject(method = "getTooltipLines", at = @At("RETURN"), cancellable = true)
    private void respawncompass$describeTarget(CallbackInfoReturnable<List<Component>> callback) {
        ItemStack stack = (ItemStack) (Object) this;
        boolean personal = RespawnCompass.isRespawnMode(stack);
        // Non-compass stacks, lodestone compasses and empty tooltips are left untouched; an empty
        // list has no name row to insert below.
        if ((!personal && !RespawnCompass.isWorldMode(stack)) || callback.getReturnValue().isEmpty()) {
            return;
        }

        // Inserts go into a copy, so the list vanilla returned is never changed in place.
        List<Component> lines = new ArrayList<>(callback.getReturnValue());
        // Extra lines go right below the item name.
        int row = 1;
        if (!personal) {
            lines.add(row++, CompassText.worldSpawn());
        } else {
            GlobalPos target = RespawnCompass.trackedPosition(stack).orElse(null);
            ClientLevel level = Minecraft.getInstance().level;
            if (target == null) {
                // An empty target appears when a refresh found no valid respawn; this key has no
                // fallback text.
                lines.add(row++, Component.translatable("text.respawncompass.no_target")
                        .withStyle(ChatFormatting.GOLD));
            } else {
                // With no client world loaded the plain respawn label is shown, since the
                // dimension cannot be compared.
                lines.add(row++, level == null || level.dimension().equals(target.dimension())
                        ? CompassText.respawn() : CompassText.otherDimension(target.dimension()));
                // Coordinates are listed even for another dimension, unlike the action-bar
                // message, which names only the dimension.
                lines.add(row++, CompassText.coordinates(target.pos()));
            }
        }
        // row now points just past the last added line, so the hint ends the block; in world mode
        // row is 2 here and the hint lands at index 2.
        lines.add(row, Component.translatable("text.respawncompass.toggle").withStyle(ChatFormatting.GRAY));
        callback.setReturnValue(lines);
    }
}
