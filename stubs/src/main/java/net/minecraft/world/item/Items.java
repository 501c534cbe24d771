// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air", "Air");
    public static final Item COMPASS = new CompassItem();
}
