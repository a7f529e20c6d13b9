// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.BuiltinStructures.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceKey;

/**
 * Only the pillager outpost key exists here.
 */
public final class BuiltinStructures {
    public static final ResourceKey<Structure> f_209845_ = ResourceKey.create("worldgen/structure", "minecraft:pillager_outpost");

    private BuiltinStructures() {
    }
}
