// Stand-in for Minecraft's net.minecraft.world.entity.npc.VillagerData.
package net.minecraft.world.entity.npc;

public class VillagerData {
    /**
     * Only profession; the game's also holds type and level.
     */
    private final VillagerProfession profession;

    public VillagerData(VillagerProfession profession) {
        this.profession = profession;
    }

    public VillagerProfession m_35571_() {
        return profession;
    }
}
