/*
 * Holds int values to be written into slots: an Assignment pairs a Target, which wraps the slot to
 * write, with the value meant for it.
 */
package app.launcher;

/**
 * Values to be written into slots: each assignment names its target and an int value.
 */
public final class Assignments {
    /**
     * The constructor is private, so the class serves only as a namespace for the two nested
     * types.
     */
    private Assignments() {
    }

    public static final class Target {
        public final Slot<?> slot;

        public Target(Slot<?> slot) {
            this.slot = slot;
        }
    }

    public static final class Assignment {
        public final Target target;
        public final int value;

        public Assignment(Target target, int value) {
            this.target = target;
            this.value = value;
        }
    }
}
