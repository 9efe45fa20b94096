package dev.example.createfurnitureseats;

import net.neoforged.fml.loading.FMLLoader;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Test classes load through the stand-in loader, with the mixins applied. */
public class LoaderSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // JUnit opens the session before loading test classes, so they resolve through
        // FMLLoader.boot().
        Thread.currentThread().setContextClassLoader(FMLLoader.boot());
    }
}
