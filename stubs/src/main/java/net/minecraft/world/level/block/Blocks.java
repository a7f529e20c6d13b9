// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the blocks EcoCraft names.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air");
    public static final Block f_49990_ = register("water");
    public static final Block f_50493_ = register("dirt");
    public static final Block f_50546_ = register("coarse_dirt");
    public static final Block f_50440_ = register("grass_block");
    public static final Block f_152549_ = register("rooted_dirt");
    public static final Block f_50004_ = register("dark_oak_log", BlockTags.f_13106_);
    public static final Block f_50745_ = register("dark_oak_planks");
    public static final Block f_50483_ = register("dark_oak_fence");
    public static final Block f_50652_ = register("cobblestone");
    public static final Block f_50079_ = register("mossy_cobblestone");
    public static final Block f_50041_ = register("white_wool");
    public static final Block f_50422_ = register("light_gray_banner");
    public static final Block f_50438_ = register("light_gray_wall_banner");
    public static final Block OAK_LOG = register("oak_log", BlockTags.f_13106_);
    public static final Block OAK_LEAVES = register("oak_leaves", BlockTags.f_13035_);
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", BlockTags.f_13035_);
    public static final Block WHITE_BANNER = register("white_banner");
    /** Blocks that quests name as targets. */
    public static final List<Block> QUEST_BLOCKS = List.of("andesite", "anvil", "barrel", "bookshelf", "calcite", "campfire",
            "cauldron", "coal_ore", "copper_ore", "deepslate", "deepslate_iron_ore", "diorite", "granite", "gravel", "hay_block",
            "iron_ore", "lantern", "lectern", "oak_door", "pumpkin", "redstone_ore", "sand", "smoker", "stone", "stone_bricks",
            "target", "tnt", "torch", "tuff", "white_carpet", "bricks", "glass", "glass_pane", "smooth_stone", "polished_andesite",
            "terracotta", "packed_ice", "blue_ice", "red_mushroom", "cactus", "sugar_cane", "bamboo", "white_bed", "black_wool",
            "brown_wool", "gray_wool").stream().map(Blocks::register).toList();

    private Blocks() {
    }

    @SafeVarargs
    private static Block register(String name, TagKey<Block>... tags) {
        // Each block is a plain Block holding only the given tags, unlike Minecraft, where blocks
        // have their own classes and properties such as hardness.
        return ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), new Block(Set.of(tags)));
    }
}
