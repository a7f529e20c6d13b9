// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerDataHolder.
package net.minecraft.world.entity.npc;

public interface VillagerDataHolder {
    VillagerData m_7141_();
}
