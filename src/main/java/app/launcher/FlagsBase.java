/*
 * Abstract listener component whose base is built with null.
 */
package app.launcher;

public abstract class FlagsBase extends BaseComponent implements Listener {
    public static final int DEFAULT_FLAGS = 0;

    protected FlagsBase() {
        super(null);
    }
}
