package app.launcher;

/**
 * Stateless {@link Callback} with a shared instance.
 */
public final class SharedInstance implements Callback {
    /**
     * The shared {@link SharedInstance} instance.
     */
    public static final SharedInstance INSTANCE = new SharedInstance();
}
