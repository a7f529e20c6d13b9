// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Queues name and supplier pairs in insertion order, then on a RegisterEvent creates, registers
 * and binds each value.
 */
public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<?>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<B>) registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) {
        // Unlike Forge, this ignores which registry the event is for, so every RegisterEvent
        // registers all entries.
        bus.addListener(RegisterEvent.class, event -> registerAll());
    }

    @SuppressWarnings("unchecked")
    private void registerAll() {
        entries.forEach((object, supplier) -> {
            T value = (T) supplier.get();
            registry.register(object.getId(), value);
            ((RegistryObject<T>) object).bind(value);
        });
    }
}
