// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a type with tags, a direct and a causing entity.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    /**
     * Tags sit on the source here; the game reads them from the damage type's registry entry.
     */
    private final Set<TagKey<DamageType>> tags;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(DamageType type, Set<TagKey<DamageType>> tags, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.tags = tags;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** A melee hit, the attacker both direct and causing. */
    public static DamageSource attack(Entity attacker) {
        return new DamageSource(new DamageType("attack"), Set.of(), attacker, attacker);
    }

    public static DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource(new DamageType("explosion"), Set.of(DamageTypeTags.f_268415_), direct, causing);
    }

    public static DamageSource indirectMagic(Entity direct, Entity causing) {
        return new DamageSource(new DamageType("indirectMagic"), Set.of(), direct, causing);
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tags.contains(tag);
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Entity m_7640_() {
        return directEntity;
    }

    public DamageType type() {
        return type;
    }
}
