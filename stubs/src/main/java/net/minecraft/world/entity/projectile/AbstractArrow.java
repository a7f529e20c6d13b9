// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    /**
     * Unlike the game, no getter reads this damage back.
     */
    private double baseDamage = 2.0D;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        super(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        setOwner(shooter);
    }

    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }
}
