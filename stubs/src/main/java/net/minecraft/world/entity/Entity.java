// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, rotation, motion, box and persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final EntityType<?> type;
    private Level level;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean removed;
    private final CompoundTag persistentData = new CompoundTag();
    public float f_19789_;
    public int f_19797_;
    public boolean onGround = true;
    public boolean sprinting;
    public boolean underWater;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public void tick() {
        f_19797_++;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /**
     * This and m_5686_ ignore partialTick and give the current rotation; the game blends the
     * previous and current rotation when partialTick is below 1.
     */
    public float m_5675_(float partialTick) {
        return yRot;
    }

    public float m_5686_(float partialTick) {
        return xRot;
    }

    public Vec3 m_20154_() {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        return new Vec3(Mth.m_14031_(yaw) * Mth.m_14089_(pitch), -Mth.m_14031_(pitch), Mth.m_14089_(yaw) * Mth.m_14089_(pitch));
    }

    public float m_20206_() {
        return type.height();
    }

    public double m_20188_() {
        return y + type.height() * 0.85F;
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public AABB m_20191_() {
        double half = type.width() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public double m_20280_(Entity other) {
        return m_20182_().distanceToSqr(other.m_20182_());
    }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public boolean m_5842_() {
        return underWater;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only sets the flag; the game's discard also records a removal reason and takes the entity
     * out of its level.
     */
    public void m_146870_() {
        removed = true;
    }

    /**
     * Always gives the type's name; the game's entity name uses a custom name first when one is
     * set.
     */
    public Component m_5446_() {
        return type.m_20676_();
    }
}
