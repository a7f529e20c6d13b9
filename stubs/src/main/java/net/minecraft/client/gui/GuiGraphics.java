// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: records what is drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Text(String text, int x, int y, int color) {
    }

    private final PoseStack pose = new PoseStack();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text.getString(), x, y, color));
        return x + font.m_92852_(text);
    }
}
