package app.launcher;

/**
 * The priority levels a ConfigParcel carries, values 1 to 6: a priority given as 0 to 5 is the
 * level one above it; any other number falls back to the lowest level, as the served library's
 * own lookup does.
 */
public final class PriorityLevels {
    /**
     * Six shared instances made once in the static block, so lookup never allocates and equal
     * levels are the same object.
     */
    private static final PriorityLevels[] LEVELS = new PriorityLevels[6];

    static {
        for (int i = 0; i < LEVELS.length; i++) {
            LEVELS[i] = new PriorityLevels(i + 1);
        }
    }

    public final int value;

    private PriorityLevels(int value) {
        this.value = value;
    }

    public static PriorityLevels lookup(int priority) {
        // For example, 3 gives the level with value 4, while 6 or -1 gives value 1.
        return priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : LEVELS[0];
    }
}
