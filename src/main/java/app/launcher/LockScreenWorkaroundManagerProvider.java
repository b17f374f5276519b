/*
 * Builds the lock screen workaround manager by looking up each of its dependencies in the
 * container scope it is given, and ignores the second argument.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;

/**
 * Container factory of the lock screen workaround manager; the app components are its coroutine
 * scope and its launcher. The parameters are not used.
 */
public final class LockScreenWorkaroundManagerProvider extends LambdaBase implements BinaryFunction {
    public static final LockScreenWorkaroundManagerProvider INSTANCE = new LockScreenWorkaroundManagerProvider();

    public LockScreenWorkaroundManagerProvider() {
        // The 2 matches the two arguments that invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // The scope argument must be a ServiceScope, or the cast throws ClassCastException.
        ServiceScope s = (ServiceScope) scope;
        // The LauncherAccess instance is looked up once and passed twice, as the first and the
        // sixth constructor arguments.
        LauncherAccess components = (LauncherAccess) s.get(TypeReference.of(LauncherAccess.class), null, null);
        return new LockScreenWorkaroundManager(components, (Context) s.get(TypeReference.of(Context.class), null, null),
                (SharedPreferences) s.get(TypeReference.of(SharedPreferences.class), null, null),
                (Database) s.get(TypeReference.of(Database.class), null, null),
                (ProPurchaseManager) s.get(TypeReference.of(ProPurchaseManager.class), null, null), components,
                (DialogManager) s.get(TypeReference.of(DialogManager.class), null, null));
    }
}
