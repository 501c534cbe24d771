// Stand-in for Minecraft's RespawnAnchorBlock: anchors set the spawn only in the_nether.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class RespawnAnchorBlock extends Block {
    public static final String CHARGE = "charge";

    public static boolean canSetSpawn(ServerLevel level, BlockPos pos) {
        return level.dimension().equals(Level.NETHER);
    }
}
