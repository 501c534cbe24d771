// Stand-in for Minecraft's CompassItem: a lodestone tracker names it and makes it glint.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public class CompassItem extends Item {
    public CompassItem() {
        super("compass", "Compass");
    }

    @Override
    public Component getName(ItemStack stack) {
        return stack.has(DataComponents.LODESTONE_TRACKER) ? Component.literal("Lodestone Compass") : super.getName(stack);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return stack.has(DataComponents.LODESTONE_TRACKER) || super.isFoil(stack);
    }
}
