// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt: a fuse that ends in an explosion hurting what is near.
package net.minecraft.world.entity.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private final LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(EntityType.TNT, level);
        m_6034_(x, y, z);
        this.owner = owner;
    }

    public void m_32085_(int fuse) {
        this.fuse = fuse;
    }

    public int getFuse() {
        return fuse;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) {
            m_146870_();
            DamageSource source = DamageSource.explosion(this, owner);
            for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(4.0D))) {
                // Damage is 12 minus twice the distance, at least 1 (6 at distance 3); the game's
                // explosion also weighs exposure and breaks blocks.
                living.hurt(source, (float) Math.max(1.0D, 12.0D - 2.0D * Math.sqrt(living.m_20280_(this))));
            }
        }
    }
}
