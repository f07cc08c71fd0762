// Stand-in for Forge's IForgeRegistry: values by id and ids by value, filled in registration order.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final ResourceKey<? extends Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    IForgeRegistry(ResourceKey<? extends Registry<V>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<V>> getRegistryKey() {
        return key;
    }

    /**
     * Entries are accepted at any time here, while Forge's registry rejects them once it has been
     * locked after registration.
     */
    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        }
        values.put(id, value);
        keys.put(value, id);
    }

    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public Set<ResourceLocation> getKeys() {
        return values.keySet();
    }
}
