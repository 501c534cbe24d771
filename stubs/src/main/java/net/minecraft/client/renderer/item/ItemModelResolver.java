// Stand-in for Minecraft's ItemModelResolver: picks the stack's item model for the render state.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class ItemModelResolver {
    public void appendItemLayers(ItemStackRenderState renderState, ItemStack stack) {
        Identifier model = stack.getItem().model;
        renderState.model = model;
    }
}
