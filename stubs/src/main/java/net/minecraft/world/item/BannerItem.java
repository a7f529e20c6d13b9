// Stand-in for Minecraft's net.minecraft.world.item.BannerItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    /**
     * The wall block is ignored.
     */
    public BannerItem(Block block, Block wallBlock, Properties properties) {
        super(block, properties);
    }
}
