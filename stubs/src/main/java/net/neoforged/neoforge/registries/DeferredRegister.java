// Stand-in for NeoForge's DeferredRegister: entries created when the host fires their registry's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) {
        this.key = key;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) {
        return new DeferredRegister<>(key, namespace);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> Supplier<I> register(String name, Supplier<? extends I> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        // A repeated name silently replaces the earlier factory here. NeoForge throws on a
        // duplicate registration, and also on any registration after the RegisterEvent has fired.
        entries.put(id, factory);
        return () -> {
            T value = values.get(id);
            if (value == null) throw new NullPointerException("Registry object not present: " + id);
            return (I) value;
        };
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistry().key().equals(key)) return;
            entries.forEach((id, factory) -> values.put(id, ((Registry<T>) event.getRegistry()).register(id, factory.get())));
        });
    }
}
