// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Puts every static @SubscribeEvent method of the class on this bus. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** Hands the event to each listener of its type; true when a listener cancelled it. */
    boolean post(Event event);
}
