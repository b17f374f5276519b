/*
 * One-time initialization step: the constructor bumps the shared config's minResizeHeight, and a
 * completed initialize or forceInitialize bumps resizePercent once and sets the flag. initialize
 * marks itself done only when the subclass's doInitialize returns false, so a true result leaves
 * it callable again; forceInitialize skips doInitialize and runs onInitialized. Calling either
 * after completion throws.
 */
package app.launcher;

public abstract class RefCountedInitializer extends InitializerBase {
    public boolean initialized;

    public void onInitialized() {
    }

    public abstract boolean doInitialize();

    public RefCountedInitializer(InitializerHost host) {
        super(host);
        config.minResizeHeight++;
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (!doInitialize()) {
            config.resizePercent.incrementAndGet();
            initialized = true;
        }
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void forceInitialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialized();
        config.resizePercent.incrementAndGet();
        initialized = true;
    }
}
