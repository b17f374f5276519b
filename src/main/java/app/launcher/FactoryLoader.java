/*
 * Uses java.util.ServiceLoader with the factory interface's own class loader and returns its lazy
 * iterator, so each provider is loaded and instantiated only as the caller advances.
 */
package app.launcher;

import java.util.Iterator;
import java.util.ServiceLoader;

import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Finds the main-dispatcher factories that the class path declares as services.
 */
public final class FactoryLoader {
    private FactoryLoader() {
    }

    public static Iterator<MainDispatcherFactory> loadFactories() {
        return ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator();
    }
}
