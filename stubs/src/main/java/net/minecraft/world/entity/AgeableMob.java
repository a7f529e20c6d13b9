// Stand-in for Minecraft's net.minecraft.world.entity.AgeableMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends PathfinderMob {
    /**
     * A plain flag here; the game derives it from age.
     */
    private boolean baby;

    public AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public boolean m_6162_() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
