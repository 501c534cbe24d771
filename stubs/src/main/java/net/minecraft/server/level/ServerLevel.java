// Stand-in for Minecraft's ServerLevel, here also its own chunk source: chunks keep their blocks while unloaded.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public final class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Map<List<Integer>, LevelChunk> chunks = new HashMap<>();
    private final Set<List<Integer>> loaded = new HashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Gives the level itself, where the game returns a separate chunk cache.
     */
    public ServerLevel getChunkSource() {
        return this;
    }

    public LevelChunk getChunkNow(int x, int z) {
        return loaded.contains(List.of(x, z)) ? chunks.get(List.of(x, z)) : null;
    }

    public void unload(int x, int z) {
        loaded.remove(List.of(x, z));
    }

    // Loads the chunk first, as placing a block does in the game.
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        List<Integer> chunk = List.of(pos.getX() >> 4, pos.getZ() >> 4);
        loaded.add(chunk);
        chunks.computeIfAbsent(chunk, key -> new LevelChunk()).setBlockState(pos, state);
    }
}
