// Stand-in for Minecraft's ItemStackRenderState: here only the model it will draw.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.Identifier;

public final class ItemStackRenderState {
    public Identifier model;
}
