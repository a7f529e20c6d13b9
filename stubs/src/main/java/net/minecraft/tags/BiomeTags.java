// Stand-in for Minecraft's net.minecraft.tags.BiomeTags.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    /**
     * Only five of the game's biome tags are defined here.
     */
    public static final TagKey<Biome> f_207607_ = TagKey.create("worldgen/biome", "minecraft:is_badlands");
    public static final TagKey<Biome> f_207609_ = TagKey.create("worldgen/biome", "minecraft:is_taiga");
    public static final TagKey<Biome> f_207610_ = TagKey.create("worldgen/biome", "minecraft:is_jungle");
    public static final TagKey<Biome> f_207611_ = TagKey.create("worldgen/biome", "minecraft:is_forest");
    public static final TagKey<Biome> f_215816_ = TagKey.create("worldgen/biome", "minecraft:is_savanna");

    private BiomeTags() {
    }
}
