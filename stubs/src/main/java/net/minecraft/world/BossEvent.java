// Stand-in for Minecraft's net.minecraft.world.BossEvent.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id;
    private Component name;
    /**
     * Unlike the game, progress has no getter and color and overlay cannot be changed.
     */
    private float progress = 1.0F;
    private final BossBarColor color;
    private final BossBarOverlay overlay;

    protected BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getId() {
        return id;
    }

    public Component m_18861_() {
        return name;
    }

    public void m_6456_(Component name) {
        this.name = name;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE
    }

    public enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20
    }
}
