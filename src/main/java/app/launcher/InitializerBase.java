/*
 * Subclasses receive their host in the constructor and keep it, final, in config.
 */
package app.launcher;

/**
 * A component of an {@link InitializerHost}, which it reaches as its config.
 */
public abstract class InitializerBase {
    public final InitializerHost config;

    public InitializerBase(InitializerHost host) {
        this.config = host;
    }
}
