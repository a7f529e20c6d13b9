// Stand-in for Forge's mod loader: finds the mods beside a META-INF/mods.toml, constructs them and joins their subscribers.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final List<Object> MODS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {
    }

    public static List<Object> mods() {
        return MODS;
    }

    /** Loads the client side once: mods constructed, subscribers on their buses, registration, key mappings, client setup. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        List<Class<?>> classes = scan();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            for (Class<?> type : classes) {
                if (type.isAnnotationPresent(Mod.class)) MODS.add(type.getDeclaredConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers for the dedicated server side are skipped, so only client-side listeners
            // join.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        // Just these three mod-bus events are posted, in this order, after all mods are built,
        // while Forge's lifecycle has more stages, such as common setup.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
        modBus.post(new FMLClientSetupEvent());
    }

    private static List<Class<?>> scan() {
        List<String> names = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                if (url.getProtocol().equals("jar")) {
                    ((JarURLConnection) url.openConnection()).getJarFile().stream()
                            .filter(entry -> entry.getName().endsWith(".class")).forEach(entry -> names.add(entry.getName()));
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> walk = Files.walk(root)) {
                        walk.filter(path -> path.toString().endsWith(".class"))
                                .forEach(path -> names.add(root.relativize(path).toString().replace('\\', '/')));
                    }
                }
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
