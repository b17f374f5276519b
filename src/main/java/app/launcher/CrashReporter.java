/*
 * A lazily created singleton builds its core from the CloudApp context on the first getInstance
 * call, so CloudApp must be initialized first. The static report methods never touch that
 * instance. They pass straight to ExceptionLogger, with a null message when none is given.
 */
package app.launcher;

/**
 * The app's crash reporter: non-fatal exceptions are reported through ExceptionLogger, which hands
 * them to the reporter core. The core belongs to the cloud app, so it exists once CloudApp is
 * initialized.
 */
public final class CrashReporter {
    private static CrashReporter instance;

    public final App app;

    private CrashReporter(CloudApp cloudApp) {
        this.app = new App(new CrashlyticsRegistry(cloudApp.context));
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter(CloudApp.getInstance());
        }
        return instance;
    }

    public static void report(Throwable throwable) {
        report(throwable, null);
    }

    public static void report(Throwable throwable, String message) {
        ExceptionLogger.logException(throwable, message);
    }

    /** The reporter's part of the cloud app. */
    public static final class App {
        public final CrashlyticsRegistry core;

        App(CrashlyticsRegistry core) {
            this.core = core;
        }
    }
}
