// Stand-in for Minecraft's bed block: beds set the spawn except in the_nether and the_end.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class AbstractBedBlock extends Block {
    public BedRule getBedRule(Level level, BlockPos pos) {
        return new BedRule(!level.dimension().equals(Level.NETHER) && !level.dimension().equals(Level.END));
    }

    public record BedRule(boolean setsSpawn) {
        public boolean canSetSpawn(Level level) {
            return setsSpawn;
        }
    }
}
