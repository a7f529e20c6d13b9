// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: the game's event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
