// Stand-in for Minecraft's net.minecraft.world.level.Level: holds its block states, entities, biomes, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create("dimension", "minecraft:overworld");
    /**
     * Seeded with 42, so every level draws the same numbers, unlike Minecraft, whose level random
     * is unseeded.
     */
    public final RandomSource f_46441_ = new RandomSource(42L);
    public final boolean f_46443_;
    protected final Shared shared;

    /** What the server's level and the client's mirror of it both see. */
    public static final class Shared {
        final ResourceKey<Level> dimension;
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final List<Entity> entities = new ArrayList<>();
        final List<Object[]> biomes = new ArrayList<>();
        long gameTime;
        long dayTime;
        boolean raining;
        public final List<Particle> particles = new ArrayList<>();
        public final List<Sound> sounds = new ArrayList<>();
        public final Map<Integer, Object[]> breakProgress = new HashMap<>();

        public Shared(ResourceKey<Level> dimension) {
            this.dimension = dimension;
        }
    }

    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z) {
    }

    protected Level(Shared shared, boolean clientSide) {
        this.shared = shared;
        this.f_46443_ = clientSide;
    }

    public Shared shared() {
        return shared;
    }

    public ResourceKey<Level> m_46472_() {
        return shared.dimension;
    }

    public long m_46467_() {
        return shared.gameTime;
    }

    public void setDayTime(long time) {
        shared.dayTime = time;
    }

    /** One tick of time. */
    public void advanceTime() {
        shared.gameTime++;
        shared.dayTime++;
    }

    public boolean m_46462_() {
        // Weather is ignored here, while Minecraft derives night from how dark the sky is, which
        // rain also changes.
        long time = shared.dayTime % 24000L;
        return time >= 13000L && time < 23000L;
    }

    public boolean m_46471_() {
        return shared.raining;
    }

    public void setRaining(boolean raining) {
        shared.raining = raining;
    }

    public boolean m_46758_(BlockPos pos) {
        // Only weather and surface height decide here, while Minecraft also needs an open sky and
        // a biome where it rains rather than snows.
        return shared.raining && m_5452_(Heightmap.Types.WORLD_SURFACE, pos).m_123342_() <= pos.m_123342_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return shared.blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return new FluidState(m_8055_(pos).m_60713_(Blocks.f_49990_));
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            shared.blocks.remove(pos);
        } else {
            shared.blocks.put(pos, state);
        }
        // Always true, unlike Minecraft, which gives false outside the build height or when the
        // state is unchanged.
        return true;
    }

    public int m_141937_() {
        return -64;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // Every stored block raises the height, with leaves skipped only for
        // MOTION_BLOCKING_NO_LEAVES, while Minecraft's motion-blocking heightmaps also skip blocks
        // such as torches.
        int top = shared.blocks.entrySet().stream()
                .filter(e -> e.getKey().m_123341_() == pos.m_123341_() && e.getKey().m_123343_() == pos.m_123343_())
                .filter(e -> type != Heightmap.Types.MOTION_BLOCKING_NO_LEAVES || !e.getValue().m_204336_(BlockTags.f_13035_))
                .mapToInt(e -> e.getKey().m_123342_() + 1).max().orElse(m_141937_());
        return new BlockPos(pos.m_123341_(), top, pos.m_123343_());
    }

    /** Sets the biome of every column from one corner to the other; later areas win. */
    public void setBiome(BlockPos from, BlockPos to, Holder<Biome> biome) {
        shared.biomes.add(new Object[] {new AABB(from).m_82369_(new Vec3(to.m_123341_() - from.m_123341_(), 0,
                to.m_123343_() - from.m_123343_())).m_82377_(0, 1.0E9D, 0), biome});
    }

    @SuppressWarnings("unchecked")
    public Holder<Biome> m_204166_(BlockPos pos) {
        Vec3 point = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D);
        for (int i = shared.biomes.size() - 1; i >= 0; i--) {
            if (((AABB) shared.biomes.get(i)[0]).contains(point)) return (Holder<Biome>) shared.biomes.get(i)[1];
        }
        return new Holder<>(new Biome(), Set.of());
    }

    public List<Entity> entities() {
        return shared.entities;
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        shared.entities.add(entity);
        return true;
    }

    public Entity m_6815_(int id) {
        return shared.entities.stream().filter(e -> e.m_19879_() == id && !e.isRemoved()).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : shared.entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends LivingEntity> T m_45982_(List<? extends T> entities, TargetingConditions conditions, LivingEntity source,
            double x, double y, double z) {
        Vec3 from = new Vec3(x, y, z);
        return entities.stream().filter(e -> conditions.test(source, e))
                .min(Comparator.comparingDouble(e -> e.m_20182_().distanceToSqr(from))).orElse(null);
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }

    @Override
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        shared.sounds.add(new Sound(sound, source, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        shared.sounds.add(new Sound(sound, source, x, y, z));
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Recorded on either side, unlike Minecraft, where only the client level adds particles.
        shared.particles.add(new Particle(particle, x, y, z, 1));
    }

    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        shared.breakProgress.put(breakerId, new Object[] {pos, progress});
    }

    /** Ticks every entity still in the level and drops the removed ones. */
    public void tickEntities() {
        for (Entity entity : List.copyOf(shared.entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        shared.entities.removeIf(Entity::isRemoved);
    }
}
