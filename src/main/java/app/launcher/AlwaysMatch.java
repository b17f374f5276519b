/*
 * Supplies a stateless changelog predicate that answers true for any dependencies passed to it.
 */
package app.launcher;

/** A changelog entry predicate that every install passes. */
public final class AlwaysMatch extends LambdaBase<Boolean> implements Callback<AppDependencies, Boolean> {
    /**
     * Holds no state, so this single instance is shared by every caller.
     */
    public static final AlwaysMatch INSTANCE = new AlwaysMatch();

    private AlwaysMatch() {
        super(1);
    }

    @Override
    public Boolean invoke(AppDependencies dependencies) {
        return Boolean.TRUE;
    }
}
