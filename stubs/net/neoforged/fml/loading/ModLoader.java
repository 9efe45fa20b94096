// Stand-in for NeoForge's mod loading, run inside FMLLoader's class loader: constructs the @Mod
// class that the host names with an event bus, posts FMLCommonSetupEvent and runs the queued work.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

public final class ModLoader {
    /** Loads the @Mod class with these mod ids counted as loaded and returns its instance. */
    public static Object load(Class<?> modClass, String... loadedModIds) throws ReflectiveOperationException {
        ModList.of(List.of(loadedModIds));
        List<Consumer<Event>> listeners = new ArrayList<>();
        IEventBus bus = new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }

            public <T extends Event> T post(T event) {
                listeners.forEach(listener -> listener.accept(event));
                return event;
            }
        };
        Object mod = modClass.getConstructor(IEventBus.class).newInstance(bus);
        List<Runnable> work = new ArrayList<>();
        bus.post(new FMLCommonSetupEvent(work::add));
        work.forEach(Runnable::run);
        return mod;
    }
}
