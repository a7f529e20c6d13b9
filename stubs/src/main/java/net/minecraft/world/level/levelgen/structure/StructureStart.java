// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureStart.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.phys.AABB;

public record StructureStart(ResourceKey<Structure> structure, AABB box) {
    public static final StructureStart INVALID_START = new StructureStart(null, null);

    public boolean m_73603_() {
        return box != null;
    }
}
