/*
 * Holds a single static int that is set to zero.
 */
package app.launcher;

public final class Defaults {
    /**
     * Assigned in a static block, so it is not a compile-time constant.
     */
    static public final int zero;

    static {
        zero = 0;
    }
}
