// Stand-in for NeoForge's FMLCommonSetupEvent: the loader runs the queued work after the event.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final Executor mainThread;

    public FMLCommonSetupEvent(Executor mainThread) {
        this.mainThread = mainThread;
    }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        return CompletableFuture.runAsync(work, mainThread);
    }
}
