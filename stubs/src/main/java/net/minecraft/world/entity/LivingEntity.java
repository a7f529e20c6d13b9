// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final RandomSource random = new RandomSource(m_19879_());
    /**
     * Health starts at 20 whatever the type; the game starts it at the max-health attribute.
     */
    private float health = 20.0F;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    private int deathTime;
    public float f_20900_;
    public float f_20902_;
    public boolean fallFlying;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (!instance.tick(this)) {
                effects.remove(instance.m_19544_(), instance);
            }
        }
        if (m_6117_()) {
            useItemRemaining--;
        }
        if (health <= 0.0F && ++deathTime >= 20) {
            m_146870_();
        }
    }

    /** Hurts this entity as the game does: LivingHurtEvent first, then LivingDeathEvent when health runs out; the dead lie 20 ticks before removal. */
    public boolean hurt(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // The event's amount comes straight off health with no armor, resistance or
        // invulnerability ticks, and no LivingAttackEvent or LivingDamageEvent is posted, unlike
        // the game.
        health = Math.max(0.0F, health - event.getAmount());
        if (health <= 0.0F) {
            // The result of this post is ignored, so a canceled death still leaves health at zero;
            // in Forge a canceled LivingDeathEvent stops the death.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        }
        return true;
    }

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        // Stores any value; the game clamps health between zero and max health.
        this.health = health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old == null || instance.m_19564_() > old.m_19564_()
                || instance.m_19564_() == old.m_19564_() && instance.m_19557_() > old.m_19557_()) {
            effects.put(instance.m_19544_(), instance);
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_21195_(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public RandomSource m_217043_() {
        return random;
    }

    public boolean m_21255_() {
        return fallFlying;
    }

    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        useItemRemaining = useItem.m_41720_().m_8105_(useItem);
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** Lets go of the item in use, as releasing the use key does. */
    public void releaseUsingItem() {
        if (m_6117_()) {
            useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
        }
        m_5810_();
    }
}
