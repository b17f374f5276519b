package dralalio.launcher.core;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import app.launcher.AppComponents;
import app.launcher.AppModule;
import lib.ApplicationDefinition;
import app.launcher.Callback;
import lib.ContextDefinition;
import lib.ContextInstance;
import lib.CreateContextAction;
import lib.DefaultContextInstance;
import app.launcher.DefinitionRegistry;
import app.launcher.FeatureFlags;
import lib.GlobalContext;
import app.launcher.LambdaBase;
import org.koin.core.logger.Level;
import lib.LoadModulesAction;
import lib.LogForest;
import org.koin.core.logger.Logger;
import lib.ModuleUtils;
import app.launcher.Placeholder;
import lib.ScopeRegistry;
import lib.StartContext;
import lib.StartInstancesAction;
import app.launcher.StartupManager;
import app.launcher.Unit;
import app.launcher.Updatable;
import app.launcher.LauncherReceiverSetup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LauncherApplication extends Application implements androidx.work.Configuration.Provider {
    public static boolean isDebuggable;

    /** The same flag under the names other classes read it by. */
    public static boolean isDebug, DEBUG, debug, debugEnabled, debugMode, isDebugBuild, testing, enabled, launcherFlag,
            isStarted;

    /** Deferred initializer, run once on first component access. */
    public static StartupManager pendingInitializer;

    /** Volatile so the AppComponents reference is safely published to other threads after initialization. */
    public static volatile AppComponents instance;

    public static boolean initialized;

    public static final Companion Companion = new Companion(null);

    /** The application's one component instance, built on first use. */
    public static LauncherReceiverSetup from(Context context) {
        return Companion.from(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean debuggable;
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE
        if ((getApplicationInfo().flags & 2) != 0) {
            debuggable = true;
        } else {
            debuggable = false;
        }
        isDebuggable = debuggable;
        isDebug = DEBUG = debug = debugEnabled = debugMode = isDebugBuild = testing = enabled = launcherFlag = isStarted =
                debuggable;
        if (debuggable) {
            LogForest.DebugTree debugTree = new LogForest.DebugTree();
            LogForest.Tree[] emptyTrees = LogForest.emptyTrees;
            // Mirrors the logging library's guard: planting the root tree into itself would make
            // every log call recurse.
            if (debugTree == LogForest.rootTree) {
                throw new IllegalArgumentException("Cannot plant Timber into itself.");
            }
            List list = LogForest.trees;
            // The tree list and its array snapshot are updated together under the list lock, so
            // readers of treeArray never see a partial update.
            synchronized (list) {
                list.add(debugTree);
                LogForest.treeArray = (LogForest.Tree[]) list.toArray(new LogForest.Tree[list.size()]);
            }
            // Disk reads and writes are allowed on the main thread, and every other violation is
            // logged and shown as a dialog. This only happens in debuggable builds.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().permitDiskReads()
                    .permitDiskWrites().penaltyLog().penaltyDialog().build());
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectLeakedSqlLiteObjects();
            builder.detectActivityLeaks();
            builder.detectLeakedClosableObjects();
            builder.detectLeakedRegistrationObjects();
            builder.detectFileUriExposure();
            // These VM checks are added only when their feature flags are set.
            if (FeatureFlags.cleartextNetwork) {
                builder.detectCleartextNetwork();
            }
            if (FeatureFlags.contentUriPermission) {
                builder.detectContentUriWithoutPermission();
            }
            if (FeatureFlags.credentialProtected) {
                builder.detectCredentialProtectedWhileLocked();
            }
            StrictMode.setVmPolicy(builder.penaltyLog().build());
        }
        // Declares the Android context, loads the app modules and creates the root scope.
        final class StartupCallback extends LambdaBase implements Callback {
            public StartupCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                StartContext startContext = (StartContext) o;
                LauncherApplication application = LauncherApplication.this;
                Logger logger = startContext.koin.logger;
                Level level = Level.INFO;
                if (logger.isAt(level)) {
                    startContext.koin.logger.log(level, "[init] declare Android Context");
                }
                // Always true here, since this class extends Application. The application
                // definition is registered alongside the plain Context definition.
                boolean isApplication = application instanceof Application;
                int i = 0;
                if (isApplication) {
                    startContext.koin.loadModules(Collections.singletonList(ModuleUtils.module(false,
                            false, new ApplicationDefinition(application), 3)));
                }
                startContext.koin.loadModules(Collections.singletonList(ModuleUtils.module(false, false,
                        new ContextDefinition(application), 3)));
                List list = Collections.singletonList(AppModule.module);
                // At INFO level, modules are loaded through a timed action and the definitions
                // across all scopes are counted for the log line. For example, scopes holding 3
                // and 5 definitions log "loaded 8 definitions". The else branch loads the same
                // list without timing.
                if (startContext.koin.logger.isAt(level)) {
                    double duration = ModuleUtils.measureDurationMillis(new LoadModulesAction(startContext,
                            list));
                    Iterable iterable = startContext.koin.scopeRegistry.scopeDefinitions.values();
                    ArrayList counts = new ArrayList<>(ModuleUtils.collectionSizeOrDefault(iterable, 10));
                    for (DefinitionRegistry registry : (Iterable<DefinitionRegistry>) iterable) {
                        counts.add(Integer.valueOf(registry.definitions.size()));
                    }
                    for (Number number : (ArrayList<Number>) counts) {
                        i += number.intValue();
                    }
                    startContext.koin.logger.log(level,
                            "loaded " + i + " definitions - " + duration + " ms");
                } else {
                    startContext.koin.loadModules(list);
                }
                if (startContext.koin.logger.isAt(level)) {
                    double duration = ModuleUtils.measureDurationMillis(new CreateContextAction(startContext));
                    startContext.koin.logger.log(level, "create context - " + duration + " ms");
                } else {
                    startContext.koin.scopeRegistry.createRootScope();
                }
                return Unit.INSTANCE;
            }
        }
        Callback<StartContext, Unit> callback = new StartupCallback();
        DefaultContextInstance contextInstance = new DefaultContextInstance();
        // Only one global context may exist per process. A second start throws instead of
        // replacing the one already registered.
        synchronized (GlobalContext.lock) {
            if (GlobalContext.context != null) {
                throw new IllegalStateException("A KoinContext is already started".toString());
            }
            GlobalContext.context = contextInstance;
        }
        StartContext startContext = new StartContext(null);
        ScopeRegistry scopeRegistry = startContext.koin.scopeRegistry;
        Objects.requireNonNull(scopeRegistry);
        DefinitionRegistry rootScope = new DefinitionRegistry(DefinitionRegistry.rootQualifier, true, null, 4);
        scopeRegistry.scopeDefinitions.put("-Root-", rootScope);
        ContextInstance globalContext = GlobalContext.context;
        if (globalContext == null) {
            throw new IllegalStateException("No Koin Context configured. Please use startKoin or koinApplication DSL. "
                    .toString());
        }
        globalContext.register(startContext);
        // Runs after the context is registered and the "-Root-" scope definition is in place,
        // because the callback loads modules into that registry and creates the root scope from
        // it.
        callback.invoke(startContext);
        Logger logger = startContext.koin.logger;
        Level level = Level.DEBUG;
        // When DEBUG logging is on, the eager-instance creation is wrapped in a timer. Otherwise
        // it is called directly. Both paths must perform the same work.
        if (logger.isAt(level)) {
            double duration = ModuleUtils.measureDurationMillis(new StartInstancesAction(startContext));
            startContext.koin.logger.log(level, "instances started in " + duration + " ms");
        } else {
            startContext.koin.createEagerInstances();
        }
        // Prepares the deferred Bootstrapper. The component instance is built later, on the first
        // getInstance call.
        Companion.initialize(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Refreshes and drops the current components before stopping the global context, so that a
        // later start finds no context and does not throw.
        Updatable current = LauncherApplication.instance;
        if (current != null) {
            current.refresh();
        }
        LauncherApplication.instance = null;
        LauncherApplication.initialized = false;
        LauncherApplication.pendingInitializer = null;
        ContextInstance context = GlobalContext.context;
        if (context != null) {
            context.stop();
        }
        GlobalContext.context = null;
    }

    /**
     * Shared application entry point for obtaining component instances.
     * <p>
     * Uses double-checked locking so that only a single {@link AppComponents} instance is created.
     */
    public static final class Companion {
        public Companion(Placeholder placeholder) {}

        /**
         * Fast path reads the volatile field without locking. The field is re-read under the lock
         * because another thread may have finished creating the instance between the two reads.
         */
        public final AppComponents getInstance(Context context) {
            AppComponents current = LauncherApplication.instance;
            if (current != null) {
                return current;
            }
            AppComponents existing;
            synchronized (this) {
                existing = LauncherApplication.instance;
                if (existing == null) {
                    LauncherApplication.Companion.initialize(context);
                    // Loads this instance and clears pendingInitializer while holding the
                    // Companion lock, so concurrent callers either see the published instance or
                    // wait here. Because the field is cleared, initialize() must never run again
                    // after this point, and the initialized flag guarantees that.
                    AppComponents created = LauncherApplication.instance = LauncherApplication.pendingInitializer.runStartupBlocking();
                    LauncherApplication.pendingInitializer = null;
                    return created;
                }
            }
            return existing;
        }

        public final LauncherReceiverSetup from(Context context) {
            return (LauncherReceiverSetup) getInstance(context);
        }

        public final LauncherReceiverSetup get(Context context) {
            return from(context);
        }

        /**
         * Synchronized on the same Companion object as getInstance, so onCreate and a first
         * component access on another thread cannot both create a Bootstrapper. The first context
         * passed in wins, and later calls return immediately.
         */
        public final synchronized void initialize(Context context) {
            if (LauncherApplication.initialized) {
                return;
            }
            // pendingInitializer must be null before a new Bootstrapper is created. The
            // initialized flag makes the call a no-op after the first success, so this check can
            // only fail if the field was set outside initialize().
            if ((LauncherApplication.pendingInitializer == null ? 1 : 0) == 0) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            LauncherApplication.pendingInitializer = new StartupManager(context);
            LauncherApplication.initialized = true;
        }
    }

    /** Inline images in notification texts (ContentStateHolder): they are decoded with ImageDecoder, API 28 on. */
    public static final boolean supportsRichText = android.os.Build.VERSION.SDK_INT >= 28;

    /**
     * WorkManager's configuration, read when the app first asks for WorkManager (the custom icon
     * upload): initialized on demand, as no start-up provider initializes it here.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }
}
