// Stand-in for Minecraft's Item: its model id and plain name.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Item {
    public final Identifier model;
    private final String name;

    public Item(String id, String name) {
        this.model = Identifier.withDefaultNamespace(id);
        this.name = name;
    }

    /**
     * A literal name, where the game's item name is translatable.
     */
    public Component getName(ItemStack stack) {
        return Component.literal(name);
    }

    public boolean isFoil(ItemStack stack) {
        return stack.isEnchanted();
    }
}
