// Stand-in for Minecraft's net.minecraft.tags.BlockTags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * Only two block tags; the game defines many more.
     */
    public static final TagKey<Block> f_13035_ = TagKey.create("block", "minecraft:leaves");
    public static final TagKey<Block> f_13106_ = TagKey.create("block", "minecraft:logs");

    private BlockTags() {
    }
}
