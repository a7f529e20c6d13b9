// Stand-in for Forge's event bus implementation: listeners by event type, cancelled events stop.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Set<Class<?>> registered = new LinkedHashSet<>();

    @Override
    public void register(Object target) {
        // Takes only a Class and its static subscribers, while Forge also registers an instance's
        // non-static ones.
        Class<?> type = (Class<?>) target;
        registered.add(type);
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            method.setAccessible(true);
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener(eventType, event -> listener.accept((T) event)));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Stops at cancellation with no priorities, while Forge orders by priority and can
            // still call receiveCanceled listeners.
            if (event.isCanceled()) {
                break;
            }
            if (listener.type().isInstance(event)) {
                listener.consumer().accept(event);
            }
        }
        return event.isCanceled();
    }

    /** The classes whose static subscribers are on this bus. */
    public Set<Class<?>> registeredClasses() {
        return registered;
    }
}
