// Stand-in for Minecraft's net.minecraft.world.entity.monster.Vex: a limited life and a charging flag.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    private int limitedLifeTicks = -1;
    private boolean charging;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (limitedLifeTicks > 0 && --limitedLifeTicks == 0) {
            // Removes the vex at once; the game's vex instead takes starvation damage each second.
            m_146870_();
        }
    }

    public void m_33987_(int ticks) {
        this.limitedLifeTicks = ticks;
    }

    public boolean m_34028_() {
        return charging;
    }

    public void m_34042_(boolean charging) {
        this.charging = charging;
    }
}
