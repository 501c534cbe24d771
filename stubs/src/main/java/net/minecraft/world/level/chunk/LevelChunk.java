// Stand-in for Minecraft's LevelChunk: the blocks placed in it, air elsewhere.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class LevelChunk {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        // Each miss builds a new plain Block state, not the game's shared air.
        return blocks.getOrDefault(pos, new BlockState(new Block(), Map.of()));
    }

    public void setBlockState(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
