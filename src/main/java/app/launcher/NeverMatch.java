/*
 * A stateless predicate that answers false for every AppDependencies; the one shared INSTANCE
 * serves all callers.
 */
package app.launcher;

/** A changelog entry predicate that no install passes: the entry is kept but never shown. */
public final class NeverMatch extends LambdaBase<Boolean> implements Callback<AppDependencies, Boolean> {
    public static final NeverMatch INSTANCE = new NeverMatch();

    private NeverMatch() {
        super(1);
    }

    @Override
    public Boolean invoke(AppDependencies dependencies) {
        return Boolean.FALSE;
    }
}
