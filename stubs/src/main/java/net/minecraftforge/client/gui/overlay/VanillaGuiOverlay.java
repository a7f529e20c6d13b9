// Stand-in for Forge's net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * Only four of Forge's overlays exist here.
     */
    CROSSHAIR("crosshair"), BOSS_EVENT_PROGRESS("boss_event_progress"), HOTBAR("hotbar"), CHAT_PANEL("chat_panel");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id) {
        this.id = new ResourceLocation("minecraft", id);
    }

    public ResourceLocation id() {
        return id;
    }

    public NamedGuiOverlay type() {
        return new NamedGuiOverlay(id);
    }
}
