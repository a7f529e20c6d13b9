// Stand-in for Minecraft's net.minecraft.client.gui.Gui.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;

public class Gui {
    private BossHealthOverlay bossOverlay = new BossHealthOverlay();

    public BossHealthOverlay m_93090_() {
        return bossOverlay;
    }

    public void setBossOverlay(BossHealthOverlay bossOverlay) {
        this.bossOverlay = bossOverlay;
    }
}
