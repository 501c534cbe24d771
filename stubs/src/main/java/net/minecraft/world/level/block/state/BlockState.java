// Stand-in for Minecraft's BlockState: a block and its property values, by property name.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, Map<String, Integer> values) {
    public Block getBlock() {
        return block;
    }

    public Integer getValue(String property) {
        return values.get(property);
    }
}
