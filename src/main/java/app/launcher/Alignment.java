/*
 * Holds the three text-justification kinds as int constants, along with the order an animation
 * numbers them in.
 */
package app.launcher;

/**
 * The justification of an animation's text, kept as an int: 1 left, 2 right, 3 centre (the value
 * an out-of-range index in the animation falls back to).
 */
public final class Alignment {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int CENTER = 3;

    private Alignment() {
    }

    /** The kinds in the order the animation numbers them (0, 1, 2). */
    public static int[] justificationValues() {
        return new int[] {LEFT, RIGHT, CENTER};
    }

    /**
     * Integer.hashCode returns the int itself, so two alignments hash alike exactly when their
     * values are equal.
     */
    public static int hashCode(int alignment) {
        return Integer.hashCode(alignment);
    }
}
