// Stand-in for Minecraft's DefaultedMappedRegistry: unknown ids give the default value and back.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> implements DefaultedRegistry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey) {
        this.defaultKey = ResourceLocation.tryParse(defaultKey);
    }

    /**
     * No frozen check here, unlike Minecraft, which throws when a frozen registry gets a new
     * entry.
     */
    void register(ResourceLocation id, T value) {
        byId.put(id, value);
        ids.put(value, id);
    }

    public ResourceLocation getDefaultKey() { return defaultKey; }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public T get(ResourceLocation id) { return byId.getOrDefault(id, byId.get(defaultKey)); }
    public ResourceLocation getKey(T value) { return ids.getOrDefault(value, defaultKey); }
}
