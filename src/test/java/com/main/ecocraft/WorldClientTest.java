/*
 * Exercises client and world features in the test game: the eco pulse that turns soil to grass,
 * the ring sampler, ambient particles and sound, hand sway, button highlights, kept mining
 * progress, the hotbar slide, the vex texture and the hidden raid bar. Mixin classes are built
 * directly and their handlers are called by reflection with hand-made callback objects. Shadowed
 * fields are set first through the field helper, so each handler runs as its injection would,
 * without any class transformation. The server side of mining progress is driven by packets over
 * EcoNetwork.CHANNEL and read back through Forge BreakSpeed events.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.item.VexStaffItem;
import com.main.ecocraft.mixin.BossHealthOverlayAccessor;
import com.main.ecocraft.mixin.HotbarMixin;
import com.main.ecocraft.mixin.MultiPlayerGameModeMixin;
import com.main.ecocraft.mixin.VexRendererMixin;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.BreakProgressC2SPacket;
import com.main.ecocraft.network.packet.RaiderStatusS2CPacket;
import com.main.ecocraft.world.EcoSampling;
import com.main.ecocraft.world.EcoWorldEffects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class WorldClientTest extends GameTest {
    /** A mixin handler called on an instance as its injection would call it. */
    private static Object call(Object mixin, String name, Object... args) throws Exception {
        // Walks from the runtime class up through its superclasses because tests pass anonymous
        // subclasses of the mixin. The first method with a matching name is invoked whatever its
        // parameters, so handler names must be unique.
        for (Class<?> type = mixin.getClass(); type != null; type = type.getSuperclass()) {
            for (Method m : type.getDeclaredMethods()) {
                if (!m.getName().equals(name)) continue;
                m.setAccessible(true);
                return m.invoke(mixin, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Sets (unless null) and reads a shadowed or unique field of the mixin. */
    private static Object field(Object mixin, String name, Object value) throws Exception {
        // Climbs until some class declares the field; an unknown name throws once the walk passes
        // Object.
        Class<?> type = mixin.getClass();
        while (Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) type = type.getSuperclass();
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        // Null means read only, so this helper cannot write null into a field.
        if (value != null) f.set(mixin, value);
        return f.get(mixin);
    }

    private void set(int x, int y, int z, Block block) {
        level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    private Block block(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    @SafeVarargs
    private void biome(int x1, int x2, TagKey<Biome>... tags) {
        // Applies a biome carrying only the given tags to the columns from x1 to x2, for z from
        // −100 to 100.
        level.setBiome(new BlockPos(x1, 0, -100), new BlockPos(x2, 0, 100), new Holder<>(new Biome(), Set.of(tags)));
    }

    private long particles(Object type) {
        // Counts particles whose type is the same object as the one given.
        return level.shared().particles.stream().filter(p -> p.type() == type).count();
    }

    @Test
    void w1LivingWorldTurnsDampDirtInTheRingToGrass() {
        // Covers a 125 by 125 square at y 63 with one block, and rain makes it damp.
        for (int x = -62; x <= 62; x++) for (int z = -62; z <= 62; z++) set(x, 63, z, Blocks.f_50493_);
        level.setRaining(true);
        // For 119 ticks no such particle appears; the pulse and its particle come on the 120th
        // tick.
        tick(119);
        assertEquals(0, particles(ParticleTypes.f_123749_));
        tick(1);
        int grass = 0;
        for (int x = -62; x <= 62; x++) for (int z = -62; z <= 62; z++) {
            if (block(x, 63, z) == Blocks.f_50493_) continue;
            assertEquals(Blocks.f_50440_, block(x, 63, z));
            // Every changed block lies at a Chebyshev distance of at least 8 from the origin, so
            // the ring leaves its centre alone.
            assertTrue(Math.max(Math.abs(x), Math.abs(z)) >= 8, x + "," + z);
            grass++;
        }
        // One pulse changes only 1 or 2 blocks.
        assertTrue(grass >= 1 && grass <= 2, "grass " + grass);
        assertTrue(particles(ParticleTypes.f_123749_) >= 1);
    }

    @Test
    void soilRulesGrassRootedDirtAndDryBiomes() {
        // A fixed seed keeps the random outcome of each pulse the same on every run.
        RandomSource random = new RandomSource(7L);
        set(100, 63, 0, Blocks.f_50493_);
        set(103, 63, 0, Blocks.f_49990_);
        set(200, 63, 0, Blocks.f_50546_);
        set(203, 63, 0, Blocks.f_49990_);
        set(202, 63, 2, Blocks.OAK_LOG);
        set(202, 64, 2, Blocks.OAK_LOG);
        set(300, 63, 0, Blocks.f_50546_);
        set(302, 63, 1, Blocks.f_50440_);
        set(400, 63, 0, Blocks.f_50493_);
        set(500, 63, 0, Blocks.f_50493_);
        // Leaves stand above the site and on three sides of it, which the test calls a canopy.
        for (int[] d : new int[][] {{0, 0}, {1, 0}, {-1, 0}, {0, 1}}) set(500 + d[0], 64, d[1], Blocks.OAK_LEAVES);
        biome(590, 610, BiomeTags.f_215816_);
        set(600, 63, 0, Blocks.f_50493_);
        set(602, 63, 0, Blocks.f_50440_);
        // One pulse is run above each site with the last argument false, which the messages below
        // treat as not driven by a player.
        for (int x : new int[] {100, 200, 300, 400, 600}) EcoWorldEffects.applyEcoPulse(level, new BlockPos(x, 70, 0), random, false);
        assertEquals(Blocks.f_50440_, block(100, 63, 0), "damp dirt");
        assertEquals(Blocks.f_152549_, block(200, 63, 0), "damp coarse dirt under a living canopy");
        assertEquals(Blocks.f_50440_, block(300, 63, 0), "coarse dirt near grass");
        assertEquals(Blocks.f_50493_, block(400, 63, 0), "dry lone dirt");
        assertEquals(Blocks.f_50493_, block(600, 63, 0), "dry biome skipped");
        // With the last argument true, the same dry-biome site is converted after all.
        EcoWorldEffects.applyEcoPulse(level, new BlockPos(600, 70, 0), random, true);
        assertEquals(Blocks.f_50440_, block(600, 63, 0), "player-driven in a dry biome");
        // Conversion under leaves is random, so up to 40 pulses are tried until the block changes.
        for (int i = 0; i < 40 && block(500, 63, 0) == Blocks.f_50493_; i++) {
            EcoWorldEffects.applyEcoPulse(level, new BlockPos(500, 70, 0), random, false);
        }
        // The leaves must stay in place after the soil below them changes.
        assertEquals(Blocks.f_152549_, block(500, 63, 0), "dirt under leaves");
        assertEquals(Blocks.OAK_LEAVES, block(500, 64, 0));
    }

    @Test
    void ringSampleStaysBetweenHalfTheInnerAndTheOuterRadius() {
        RandomSource random = new RandomSource(3L);
        BlockPos center = new BlockPos(10, 64, -20);
        for (int i = 0; i < 2000; i++) {
            BlockPos s = EcoSampling.ringSample(center, 24, 56, random);
            // Chebyshev distance from the centre (10, −20), hence z + 20.
            int d = Math.max(Math.abs(s.m_123341_() - 10), Math.abs(s.m_123343_() + 20));
            // Half the inner radius of 24 gives 12, so samples lie between 12 and 56 out and keep
            // the centre's y of 64.
            assertTrue(d >= 12 && d <= 56 && s.m_123342_() == 64, s.toString());
        }
    }

    @Test
    void w2AtmosphereParticlesInForestOrRainAndMoistSound() {
        tick(6);
        assertEquals(0, level.shared().particles.size(), "plain dry biome");
        biome(-50, 50, BiomeTags.f_207611_);
        tick(6);
        // In a biome with this tag, the particles after 6 ticks number exactly one.
        List<Level.Particle> day = level.shared().particles;
        assertEquals(1, day.size());
        Level.Particle p = day.get(0);
        assertEquals(ParticleTypes.f_123757_, p.type());
        // The particle lies within 5 blocks of (0.5, 0.5) horizontally and between 64.4 and 67 in
        // height.
        assertTrue(Math.abs(p.x() - 0.5) <= 5 && Math.abs(p.z() - 0.5) <= 5 && p.y() >= 64.4 && p.y() <= 67.0);

        level.setRaining(true);
        // Time 18000 counts as night here, which adds a night particle.
        level.setDayTime(18000L);
        for (int[] d : new int[][] {{3, 3}, {-3, 3}}) set(d[0], 66, d[1], Blocks.OAK_LEAVES);
        // A long run, so every random particle kind gets a chance to appear.
        tick(2400);
        assertTrue(particles(ParticleTypes.f_123804_) > 0 && particles(ParticleTypes.f_123810_) > 0
                && particles(ParticleTypes.f_175833_) > 0, "wet, night and sheltered particles");
        assertTrue(level.shared().sounds.stream().anyMatch(s -> s.source() == SoundSource.AMBIENT), "moist sound");
    }

    @Test
    void w4HandSwaysWithCameraTurnAndScalesOnFocus() {
        mc.render(0.0F);
        // With an empty hand the pose is neutral: zero translation and unit scale on all three
        // axes.
        assertEquals(List.of(0.0, 0.0, 0.0, 1.0, 1.0, 1.0), pose(), "empty hand");
        player.m_150109_().f_35974_.set(0, new ItemStack(Items.f_42383_));
        tick(1);
        // Eighty frames let the held item's sway settle to a steady offset.
        for (int i = 0; i < 80; i++) mc.render(0.0F);
        double still = pose().get(0);
        assertEquals(1.0, pose().get(3), 1.0E-6);
        assertTrue(still != 0.0);
        mc.f_91074_.setYRot(90.0F);
        mc.render(0.0F);
        // Turning the camera by 90 degrees in yaw must push the offset more than 0.002 past the
        // settled value.
        assertTrue(pose().get(0) - still > 0.002, "turning kicks the hand");

        mc.f_91077_ = new EntityHitResult(spawn(EntityType.PIG, 2.5, 64.0, 0.5));
        mc.render(0.0F);
        // Looking at an entity scales the hand by 1.008.
        assertEquals(1.008, pose().get(3), 1.0E-6);
        mc.f_91066_.setCameraType(CameraType.THIRD_PERSON_BACK);
        mc.render(0.0F);
        // In third person the pose stays neutral.
        assertEquals(List.of(0.0, 0.0, 0.0, 1.0, 1.0, 1.0), pose(), "third person");
        mc.f_91066_.setCameraType(CameraType.FIRST_PERSON);
    }

    private List<Double> pose() {
        // Six numbers, read by the asserts as three translations then three scales.
        return Arrays.stream(mc.lastHandPose.last()).boxed().toList();
    }

    @Test
    void w5HoveredButtonGetsAFadingHighlight() {
        Screen screen = new Screen();
        Button hovered = screen.addRenderableWidget(new Button(10, 20, 100, 20));
        Button hidden = screen.addRenderableWidget(new Button(10, 50, 100, 20));
        screen.addRenderableWidget(new Button(10, 80, 100, 20));
        hovered.setHovered(true);
        hidden.setHovered(true);
        hidden.f_93624_ = false;
        mc.screen = screen;
        GuiGraphics first = mc.render(0.0F);
        // The last three fills belong to the hovered button at 10..110 by 20..40: a top line at
        // alpha 26, a bottom line at alpha 11 and a faint box at alpha 6, each one pixel outside
        // its bounds.
        assertEquals(List.of(new GuiGraphics.Fill(9, 19, 111, 20, (26 << 24) | 14221297),
                new GuiGraphics.Fill(9, 40, 111, 41, (11 << 24) | 14221297), new GuiGraphics.Fill(9, 19, 111, 41, 6 << 24)),
                first.fills.subList(first.fills.size() - 3, first.fills.size()));
        // On a later frame the top line's alpha has grown past its first value of 26.
        int alpha = mc.render(0.0F).fills.get(mc.render(0.0F).fills.size() - 3).color() >>> 24;
        assertTrue(alpha > 26, "grows " + alpha);
        hovered.setHovered(false);
        int faded = alpha;
        int frames = 0;
        // Frames are rendered until no fill starts at y 19, and each one must be fainter than the
        // last.
        for (GuiGraphics g = mc.render(0.0F); g.fills.stream().anyMatch(f -> f.y1() == 19); g = mc.render(0.0F)) {
            int a = g.fills.stream().filter(f -> f.y1() == 19).findFirst().orElseThrow().color() >>> 24;
            assertTrue(a < faded);
            faded = a;
            frames++;
        }
        assertTrue(frames >= 3, "fades over frames " + frames);
        mc.screen = null;
    }

    @Test
    void w6StoppedMiningKeepsCrackAndServerSpeedsTheBlock() throws Exception {
        BlockPos pos = new BlockPos(2, 64, 0);
        set(2, 64, 0, Blocks.f_50652_);
        BlockState stone = level.m_8055_(pos);
        MultiPlayerGameModeMixin mode = new MultiPlayerGameModeMixin() {
        };
        // Sets the shadowed fields the handlers read, among them the current position and a
        // progress of 0.45, which the restore step later returns.
        field(mode, "f_105189_", mc);
        field(mode, "f_105196_", true);
        field(mode, "f_105191_", pos);
        field(mode, "f_105193_", 0.45F);
        // Continuing to mine stores the 0.45 progress.
        call(mode, "ecoCraft$storeProgressOnContinue", pos, Direction.UP, new CallbackInfoReturnable<Boolean>("continueDestroyBlock", true));
        CallbackInfo stop = new CallbackInfo("stopDestroyBlock", true);
        // The stop call is cancelled so the crack stays, and the flag set true above is cleared.
        call(mode, "ecoCraft$keepCracks", stop);
        assertTrue(stop.isCancelled());
        assertEquals(false, field(mode, "f_105196_", null));
        // The player's entry holds the position and crack stage 3.
        assertEquals(List.of(pos, 3), List.of(level.shared().breakProgress.get(player.m_19879_())));
        // The server speeds mining by 1 / (1 − 0.45) ≈ 1.818.
        assertEquals(1.0F / 0.55F, breakSpeed(pos, stone, 1.0F), 1.0E-4F);

        field(mode, "f_105193_", 0.0F);
        // Starting on the same block again restores the stored progress after it was zeroed.
        call(mode, "ecoCraft$restoreProgressOnStart", pos, Direction.UP, new CallbackInfoReturnable<>("startDestroyBlock", true, (Boolean) true));
        assertEquals(0.45F, field(mode, "f_105193_", null));
        assertEquals(true, field(mode, "f_105196_", null));

        // Breaking the block clears the stored progress, so speed returns to the base 1.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, stone, player));
        assertEquals(1.0F, breakSpeed(pos, stone, 1.0F));
    }

    private float breakSpeed(BlockPos pos, BlockState state, float speed) {
        PlayerEvent.BreakSpeed event = new PlayerEvent.BreakSpeed(player, state, speed, pos);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewSpeed();
    }

    @Test
    void storedBreakProgressSpeedAndClearing() {
        BlockPos pos = new BlockPos(3, 64, 0);
        set(3, 64, 0, Blocks.f_50652_);
        BlockState stone = level.m_8055_(pos);
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 0.3F));
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 0.2F));
        // Of 0.3 and 0.2 the larger is kept, giving 2 / (1 − 0.3) ≈ 2.857.
        assertEquals(2.0F / 0.7F, breakSpeed(pos, stone, 2.0F), 1.0E-4F, "the larger progress is kept");
        assertEquals(2.0F, breakSpeed(pos.m_7494_(), stone, 2.0F), "another block");
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 0.99F));
        // 0.99 would give 2 / 0.01 = 200, but the boost stops at 12 times, giving 24.
        assertEquals(24.0F, breakSpeed(pos, stone, 2.0F), 1.0E-4F, "capped at 12 times");
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 0.0F));
        assertEquals(2.0F, breakSpeed(pos, stone, 2.0F), "cleared by zero");
        // The block above is air, and nothing is stored for it.
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos.m_7494_(), 0.5F));
        assertEquals(2.0F, breakSpeed(pos.m_7494_(), stone, 2.0F), "air keeps nothing");
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 0.5F));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        assertEquals(2.0F, breakSpeed(pos, stone, 2.0F), "cleared on logout");
    }

    @Test
    void crackStageFollowsProgressAndClearsOnBreak() throws Exception {
        BlockPos pos = new BlockPos(2, 64, 0);
        set(2, 64, 0, Blocks.f_50652_);
        MultiPlayerGameModeMixin mode = new MultiPlayerGameModeMixin() {
        };
        field(mode, "f_105189_", mc);
        field(mode, "f_105196_", true);
        field(mode, "f_105191_", pos);
        // Progress and expected crack stage pairs: 0.05 gives 0, 0.2 gives 1, 0.97 gives 8 and 1.5
        // gives 9.
        for (float[] c : new float[][] {{0.05F, 0}, {0.2F, 1}, {0.97F, 8}, {1.5F, 9}}) {
            field(mode, "f_105193_", c[0]);
            call(mode, "ecoCraft$storeProgressOnContinue", pos, Direction.UP, new CallbackInfoReturnable<Boolean>("continueDestroyBlock", true));
            assertEquals(List.of(pos, (int) c[1]), List.of(level.shared().breakProgress.get(player.m_19879_())), "progress " + c[0]);
        }
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 0.5F));
        // Destroying the block sets the stage to −1 and clears the progress stored on the server.
        call(mode, "ecoCraft$clearBrokenBlock", pos, new CallbackInfoReturnable<>("destroyBlock", true, (Boolean) true));
        assertEquals(-1, level.shared().breakProgress.get(player.m_19879_())[1]);
        assertEquals(1.0F, breakSpeed(pos, level.m_8055_(pos), 1.0F));
    }

    @Test
    void w7HotbarSelectionSlidesTowardTheSelectedSlot() throws Exception {
        HotbarMixin hotbar = new HotbarMixin();
        GuiGraphics graphics = new GuiGraphics();
        CallbackInfo ci = new CallbackInfo("renderHotbar", false);
        // With no change of selection the offset is 0, and the post call pops the pose pushed by
        // the pre call, leaving depth 1.
        call(hotbar, "preRenderSelection", 0.0F, graphics, ci);
        assertEquals(0.0, graphics.m_280168_().last()[0]);
        call(hotbar, "postRenderSelection", 0.0F, graphics, ci);
        assertEquals(1, graphics.m_280168_().depth());

        player.m_150109_().f_35977_ = 3;
        // Zero elapsed time, so the selection should still sit at the old slot, 50 to 60 units to
        // the left.
        field(hotbar, "ecoCraft$lastTime", System.nanoTime());
        call(hotbar, "preRenderSelection", 0.0F, graphics, ci);
        double offset = graphics.m_280168_().last()[0];
        assertTrue(offset < -50.0 && offset > -60.0, "starts at the old slot " + offset);
        call(hotbar, "postRenderSelection", 0.0F, graphics, ci);
        // After 20 ms the offset has shrunk to less than 70 percent of its start.
        field(hotbar, "ecoCraft$lastTime", System.nanoTime() - 20_000_000L);
        call(hotbar, "preRenderSelection", 0.0F, graphics, ci);
        assertTrue(graphics.m_280168_().last()[0] > offset * 0.7, "moves on");
        call(hotbar, "postRenderSelection", 0.0F, graphics, ci);
        // After a full second the slide is over and the offset is 0.
        field(hotbar, "ecoCraft$lastTime", System.nanoTime() - 1_000_000_000L);
        call(hotbar, "preRenderSelection", 0.0F, graphics, ci);
        assertEquals(0.0, graphics.m_280168_().last()[0], 1.0E-4);
    }

    @Test
    void w8EvilVexGetsItsTexture() throws Exception {
        VexRendererMixin renderer = new VexRendererMixin();
        Vex vex = spawn(EntityType.f_20491_, 3.0, 65.0, 0.0);
        CallbackInfoReturnable<ResourceLocation> plain = new CallbackInfoReturnable<>("getTextureLocation", true);
        // A vex without the evil tag keeps its normal texture: the callback is not cancelled.
        call(renderer, "ecocraft$useSpecialTexture", vex, plain);
        assertFalse(plain.isCancelled());
        vex.getPersistentData().m_128379_(VexStaffItem.EVIL_TAG, true);
        for (boolean charging : new boolean[] {false, true}) {
            // The loop's charging flag is passed to the vex, so both textures are checked.
            vex.m_34042_(charging);
            CallbackInfoReturnable<ResourceLocation> cir = new CallbackInfoReturnable<>("getTextureLocation", true);
            call(renderer, "ecocraft$useSpecialTexture", vex, cir);
            ResourceLocation texture = cir.getReturnValue();
            assertEquals(charging ? "textures/entity/illager/evil_vex_charging.png" : "textures/entity/illager/evil_vex.png", texture.getPath());
            // The callback must be cancelled, and the texture must exist under /assets/ecocraft on
            // the classpath.
            assertTrue(cir.isCancelled() && getClass().getResource("/assets/ecocraft/" + texture.getPath()) != null);
        }
    }

    /**
     * Exposes the overlay's events map through the accessor interface, as the mixin would at
     * runtime.
     */
    static class AccessibleBossOverlay extends BossHealthOverlay implements BossHealthOverlayAccessor {
        @Override
        public Map<UUID, LerpingBossEvent> ecocraft$getEvents() {
            return events;
        }
    }

    @Test
    void w9VanillaRaidBarHiddenWhileRaiderStatusShows() {
        AccessibleBossOverlay overlay = new AccessibleBossOverlay();
        mc.f_91065_.setBossOverlay(overlay);
        // The title starts with "Raid", unlike the wither bar added beside it.
        LerpingBossEvent raid = new LerpingBossEvent(UUID.randomUUID(), Component.m_237113_("Raid - Raiders remaining: 4"), 1.0F,
                BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.NOTCHED_10);
        LerpingBossEvent wither = new LerpingBossEvent(UUID.randomUUID(), Component.m_237113_("Wither"), 1.0F,
                BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
        overlay.add(raid);
        overlay.add(wither);
        mc.render(0.0F);
        assertTrue(overlay.shows(raid.getId()), "no raider status");
        // A raider status packet whose first flag is true should hide the vanilla raid bar on the
        // next frame.
        EcoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RaiderStatusS2CPacket(true, false, 0, 0, 0, 0,
                false, 0, 0, 0, Component.m_237119_(), Component.m_237119_(), false));
        mc.render(0.0F);
        // Only the raid bar is hidden; the wither bar is still shown.
        assertFalse(overlay.shows(raid.getId()));
        assertTrue(overlay.shows(wither.getId()));
    }
}
