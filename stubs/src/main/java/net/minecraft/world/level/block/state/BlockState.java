// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return block.tags().contains(tag);
    }

    public boolean m_60795_() {
        // Only this one block counts as air here; Minecraft also counts cave air and void air.
        return block == Blocks.f_50016_;
    }
}
