/*
 * Contract for holding one started StartContext: read it, register it, stop it.
 */
package lib;

/** Holds the started container for the process. */
public interface ContextInstance {
    StartContext get();

    void register(StartContext startContext);

    void stop();
}
