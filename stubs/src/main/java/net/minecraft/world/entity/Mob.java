// Stand-in for Minecraft's net.minecraft.world.entity.Mob: a target and movement wishes kept as data.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();
    private final MoveControl moveControl = new MoveControl();
    private final LookControl lookControl = new LookControl();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private MobSpawnType spawnType;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /** Sets the target unless a LivingChangeTargetEvent listener cancels it, as Forge does. */
    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            this.target = event.getNewTarget();
        }
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            SpawnGroupData spawnData, net.minecraft.nbt.CompoundTag tag) {
        // Only records the reason; the game's finalizeSpawn also adds a follow-range bonus and may
        // make the mob left-handed.
        this.spawnType = reason;
        return spawnData;
    }

    public MobSpawnType spawnType() {
        return spawnType;
    }
}
