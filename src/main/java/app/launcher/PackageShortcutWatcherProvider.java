/*
 * A shared two-argument factory that builds a PackageShortcutWatcher from the AppComponent the
 * given scope supplies.
 */
package app.launcher;

/** Container factory of the package and shortcut watcher; the parameters are not used. */
public final class PackageShortcutWatcherProvider extends LambdaBase implements BinaryFunction {
    public static final PackageShortcutWatcherProvider INSTANCE = new PackageShortcutWatcherProvider();

    public PackageShortcutWatcherProvider() {
        // The 2 matches the two arguments that invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        ServiceScope s = (ServiceScope) scope;
        // scope must be a ServiceScope, and the lookup must yield an AppComponent; otherwise a
        // cast throws ClassCastException.
        return new PackageShortcutWatcher((AppComponent) s.get(TypeReference.of(AppComponent.class), null, null));
    }
}
