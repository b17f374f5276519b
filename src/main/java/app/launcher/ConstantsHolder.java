/*
 * Holds one static int constant, set to 0 in a static initializer.
 */
package app.launcher;

public class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        ConstantsHolder.class.getClassLoader();
        DEFAULT_VALUE = 0;
    }
}
