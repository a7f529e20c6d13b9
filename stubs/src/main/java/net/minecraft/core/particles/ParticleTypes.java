// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123749_ = new SimpleParticleType("minecraft:composter");
    public static final SimpleParticleType f_123757_ = new SimpleParticleType("minecraft:mycelium");
    public static final SimpleParticleType f_123804_ = new SimpleParticleType("minecraft:falling_water");
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("minecraft:end_rod");
    public static final SimpleParticleType f_175827_ = new SimpleParticleType("minecraft:glow");
    public static final SimpleParticleType f_175833_ = new SimpleParticleType("minecraft:spore_blossom_air");

    private ParticleTypes() {
    }
}
