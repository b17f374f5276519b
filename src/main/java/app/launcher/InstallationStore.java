/*
 * Only holds the Status enum; the private constructor keeps the outer class from being
 * instantiated.
 */
package app.launcher;

/**
 * The stored state of this app installation's registration (see TokenRegistration).
 */
public final class InstallationStore {
    private InstallationStore() {
    }

    /** Where the installation's registration stands. */
    public enum Status {
        NOT_GENERATED,
        ATTEMPT_MIGRATION,
        REGISTERED,
        REGISTER_ERROR
    }
}
