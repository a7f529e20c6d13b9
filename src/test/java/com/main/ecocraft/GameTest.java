/*
 * Base fixture for the game tests. Before each test it gets the client, starts a world, takes its
 * overworld and joins the player. Helpers then spawn entities, press a key while looking at an
 * entity, advance client ticks, and read back chat and HUD text. Subclasses call startWorld again
 * to reset partway through a test, so all four fields are replaced together.
 */
package com.main.ecocraft;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.BeforeEach;

/** A fresh world with the loaded mod and the client's player at (0.5, 64, 0.5), as the host joins them. */
abstract class GameTest {
    protected Minecraft mc;
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeEach
    void startWorld() {
        mc = Minecraft.m_91087_();
        server = mc.startWorld();
        level = server.overworld();
        player = mc.joinPlayer(0.5D, 64.0D, 0.5D);
    }

    protected <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    protected Villager villager(VillagerProfession profession, double x, double z) {
        Villager villager = spawn(EntityType.VILLAGER, x, 64.0D, z);
        villager.setVillagerData(new VillagerData(profession));
        return villager;
    }

    /** The client looks at the entity and presses the key; one tick follows. */
    protected void press(String key, Entity lookedAt) {
        // A null entity clears the hit result, so keys that need no target are pressed with null.
        mc.f_91077_ = lookedAt == null ? null : new EntityHitResult(lookedAt);
        mc.f_91066_.key(key).press();
        mc.tick();
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) mc.tick();
    }

    protected String lastChat() {
        List<Component> chat = player.chat();
        // With no chat the empty string comes back, so an equality check fails instead of
        // throwing.
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1).getString();
    }

    protected String chat() {
        return String.join("\n", player.chat().stream().map(Component::getString).toList());
    }

    protected List<String> hud() {
        // Each call renders a new frame at partial tick 0, so asking for the HUD also counts as
        // one more rendered frame.
        GuiGraphics graphics = mc.render(0.0F);
        return graphics.texts.stream().map(GuiGraphics.Text::text).toList();
    }
}
