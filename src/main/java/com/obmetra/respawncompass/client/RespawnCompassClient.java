/*
 * Changes how the vanilla compass item is drawn and described on the client. The compass's baked
 * item model is wrapped so that a stack in respawn mode draws one of two custom models, chosen by
 * whether its tracker target lies in the level being rendered; other stacks keep the original
 * model. A tooltip callback inserts lines under the item name for compasses that are not bound to
 * a tracked lodestone.
 */
package com.obmetra.respawncompass.client;

import com.obmetra.respawncompass.CompassText;
import com.obmetra.respawncompass.RespawnCompass;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelModifier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.LodestoneTracker;

public final class RespawnCompassClient implements ClientModInitializer {
    private static final Identifier VANILLA_COMPASS = Identifier.withDefaultNamespace("compass");
    private static final Identifier RESPAWN_MODEL = Identifier.fromNamespaceAndPath("respawncompass", "respawn_compass");
    private static final Identifier INACTIVE_MODEL = Identifier.fromNamespaceAndPath("respawncompass", "inactive_compass");

    @Override
    public void onInitializeClient() {
        // The modifier sees every baked item model, but only the vanilla compass id gets wrapped.
        ModelLoadingPlugin.register(pluginContext -> pluginContext.modifyItemModelAfterBake().register((ModelModifier.AfterBakeItem) (original, context) -> {
            if (!VANILLA_COMPASS.equals(context.itemId())) {
                return original;
            }

            // The model is chosen per stack on each update, so switching modes needs no model
            // reload.
            return (renderState, stack, resolver, displayContext, level, owner, seed) -> {
                ItemModel model = original;

                if (RespawnCompass.isRespawnMode(stack)) {
                    LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
                    GlobalPos target = tracker.target().orElse(null);
                    // A target in another dimension, or no loaded level, selects the inactive
                    // model; for example, a Nether target viewed in the Overworld.
                    boolean active = level != null && target != null && target.dimension().equals(level.dimension());
                    model = Minecraft.getInstance().getModelManager().getItemModel(active ? RESPAWN_MODEL : INACTIVE_MODEL);
                }

                model.update(renderState, stack, resolver, displayContext, level, owner, seed);
            };
        }));

        ItemTooltipCallback.EVENT.register((stack, tooltipContext, type, lines) -> {
            // An empty list must be skipped because inserting at index 1 into an empty list
            // throws.
            if (!stack.is(Items.COMPASS) || lines.isEmpty()) {
                return;
            }

            LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
            // Lines are inserted directly below the item name.
            int insertIndex = 1;

            // A compass with no tracker component is treated as pointing at world spawn.
            if (tracker == null) {
                lines.add(insertIndex++, CompassText.worldSpawn());
            } else {
                // Compasses bound to a real lodestone keep their vanilla tooltip.
                if (tracker.tracked()) {
                    return;
                }

                GlobalPos target = tracker.target().orElse(null);
                ClientLevel level = Minecraft.getInstance().level;

                if (target != null) {
                    lines.add(
                            insertIndex++,
                            level == null || level.dimension().equals(target.dimension()) ? CompassText.respawn() : CompassText.otherDimension(target.dimension())
                    );
                    lines.add(insertIndex++, CompassText.coordinates(target.pos()));
                } else {
                    lines.add(insertIndex++, Component.translatable("text.respawncompass.no_target").withStyle(net.minecraft.ChatFormatting.GOLD));
                }
            }

            // The toggle hint goes after every inserted line, so it is the last one added.
            lines.add(insertIndex, Component.translatable("text.respawncompass.toggle").withStyle(net.minecraft.ChatFormatting.GRAY));
        });
    }

}
