// Stand-in for Minecraft's net.minecraft.world.level.StructureManager: the structures placed in a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStructure(ResourceKey<Structure> structure, BlockPos from, BlockPos to) {
        starts.add(new StructureStart(structure, new AABB(from).m_82369_(new Vec3(
                to.m_123341_() - from.m_123341_(), to.m_123342_() - from.m_123342_(), to.m_123343_() - from.m_123343_()))));
    }

    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) {
        Vec3 point = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
        // Tests only the added box, while Minecraft requires the position to lie inside one of the
        // structure's pieces.
        return starts.stream().filter(start -> start.structure().equals(structure) && start.box().contains(point))
                .findFirst().orElse(StructureStart.INVALID_START);
    }
}
