// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: a list of widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

public class Screen implements ContainerEventHandler {
    private final List<GuiEventListener> children = new ArrayList<>();

    public <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }
}
