// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    boolean containsKey(ResourceLocation id);

    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        ((DefaultedMappedRegistry<? super T>) registry).register(id, value);
        return value;
    }
}
