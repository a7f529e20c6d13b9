// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Extends AgeableMob directly; the game has AbstractVillager between.
 */
public class Villager extends AgeableMob implements VillagerDataHolder {
    private VillagerData villagerData = new VillagerData(VillagerProfession.f_35585_);

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    @Override
    public VillagerData m_7141_() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }
}
