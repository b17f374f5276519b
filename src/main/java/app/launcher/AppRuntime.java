/*
 * A single static volatile slot, so a host set on one thread is seen by flag readers on others.
 */
package app.launcher;

/**
 * The running measurement host. It stays null until a measurement service starts, and flags
 * answer with their defaults while it is null.
 */
public final class AppRuntime {
    public static volatile Object job;

    private AppRuntime() {
    }
}
