/*
 * Builds a fresh SyncManager on every invoke, taking its AppState and PackageShortcutWatcher from
 * the given scope. That scope must be a ServiceScope, or the cast throws ClassCastException.
 */
package app.launcher;

/** Container factory of the sync manager; the parameters are not used. */
public final class SyncManagerProvider extends LambdaBase implements BinaryFunction {
    public static final SyncManagerProvider INSTANCE = new SyncManagerProvider();

    public SyncManagerProvider() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        return new SyncManager((AppState) s.get(TypeReference.of(AppState.class), null, null), (PackageShortcutWatcher) s.get(TypeReference.of(PackageShortcutWatcher.class), null, null));
    }
}
