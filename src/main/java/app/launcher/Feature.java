/*
 * Holds only the Kind enum and can't be instantiated; Kind's ordinals start at 0, so RADS is 0 and
 * PROVISIONING is 1.
 */
package app.launcher;

/**
 * A feature of the provisioning message, by kind (numbered from 1: RADS, PROVISIONING).
 */
public final class Feature {
    private Feature() {
    }

    public enum Kind {
        RADS, PROVISIONING
    }
}
