// Stand-in for NeoForge's ModList: answers from the mods the loader was told are loaded.
package net.neoforged.fml;

import java.util.Collection;
import java.util.Set;

public class ModList {
    private static ModList instance;
    private final Set<String> loaded;

    private ModList(Collection<String> loaded) {
        this.loaded = Set.copyOf(loaded);
    }

    public static ModList of(Collection<String> modIds) { return instance = new ModList(modIds); }
    public static ModList get() { return instance; }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
