/*
 * initialize creates or returns the process-wide instance under a static lock, tied to the
 * application context. getInstance returns that instance and throws until initialize has run. Each
 * instance owns a Components registry, which builds a RemoteConfigProvider on first request and
 * then caches it by class. checkNotDeleted guards on an AtomicBoolean flag.
 */
package app.launcher;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's cloud (Firebase) instance: one per process, made by initialize, with the components
 * that the app asks it for. Only the remote config component is provided.
 */
public final class CloudApp {
    private static final Object LOCK = new Object();
    private static CloudApp instance;

    public final Context context;
    public final Components components;
    private final AtomicBoolean deleted = new AtomicBoolean();

    private CloudApp(Context context) {
        this.context = context;
        this.components = new Components(this);
    }

    public static CloudApp initialize(Context context) {
        synchronized (LOCK) {
            // Falls back to the given context when getApplicationContext returns null, so a
            // non-null argument never stores a null context.
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // One per application object: a new application (a new process, or a test's) gets its own.
            if (instance == null || instance.context != appContext) {
                instance = new CloudApp(appContext);
            }
            return instance;
        }
    }

    public static CloudApp getInstance() {
        synchronized (LOCK) {
            // Holding the lock here means a concurrent initialize has either finished or not yet
            // begun when the check runs.
            if (instance == null) {
                throw new IllegalStateException("Default CloudApp is not initialized in this process. Call CloudApp.initialize(Context) first.");
            }
            return instance;
        }
    }

    public void checkNotDeleted() {
        if (deleted.get()) {
            throw new IllegalStateException("CloudApp was deleted");
        }
    }

    /** The app's components, each made once on first request. */
    public static final class Components {
        private final CloudApp app;
        private final Map<Class<?>, Object> made = new HashMap<>();

        Components(CloudApp app) {
            this.app = app;
        }

        /**
         * Synchronized on the Components object, so two threads asking at once get the same
         * provider.
         */
        public synchronized <T> T get(Class<T> type) {
            Object component = made.get(type);
            if (component == null) {
                // Any other type throws on every call, because nothing is ever cached for it.
                if (type != RemoteConfigProvider.class) {
                    throw new IllegalArgumentException("No component of type " + type.getName());
                }
                component = new RemoteConfigProvider(app.context);
                made.put(type, component);
            }
            // cast checks the cached object against the requested class.
            return type.cast(component);
        }
    }
}
