// Stand-in for Minecraft's DataComponents: the one component the mod reads, keyed by its type.
package net.minecraft.core.component;

import net.minecraft.world.item.component.LodestoneTracker;

public final class DataComponents {
    public static final Class<LodestoneTracker> LODESTONE_TRACKER = LodestoneTracker.class;
}
