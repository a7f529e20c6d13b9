// Stand-in for Minecraft's net.minecraft.world.level.block.Block: one default state and the tags it is in.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tags are fixed at construction here, while the game loads block tags from data.
 */
public class Block {
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    public Block(Set<TagKey<Block>> tags) {
        this.tags = tags;
    }

    public Set<TagKey<Block>> tags() {
        return tags;
    }

    public String getDescriptionId() {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(this);
        return "block." + key.getNamespace() + "." + key.getPath();
    }

    public MutableComponent m_49954_() {
        return Component.m_237115_(getDescriptionId());
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
