package app.launcher;

/*
No-op implementation of [StringResolver] that always returns null.
 */
public final class NoOpStringResolver implements StringResolver {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final StringResolver INSTANCE = new NoOpStringResolver();

    @Override
    public final String resolve(String resId, String encoding) {
        return null;
    }
}
