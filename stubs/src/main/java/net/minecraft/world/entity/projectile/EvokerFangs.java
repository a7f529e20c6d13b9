// Stand-in for Minecraft's net.minecraft.world.entity.projectile.EvokerFangs: after its warmup it bites what stands on it; its yaw is given in radians.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    private final LivingEntity owner;
    private int warmupDelayTicks;

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
        super(EntityType.EVOKER_FANGS, level);
        m_7678_(x, y, z, (float) Math.toDegrees(yRot), 0.0F);
        this.warmupDelayTicks = warmupDelay;
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void tick() {
        super.tick();
        // Bites the first tick past warmup; the game waits until minus eight and also spares the
        // owner's allies.
        if (--warmupDelayTicks == -1) {
            for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
                if (living != owner) {
                    living.hurt(DamageSource.indirectMagic(this, owner), 6.0F);
                }
            }
        } else if (warmupDelayTicks < -20) {
            m_146870_();
        }
    }
}
