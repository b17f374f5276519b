/*
 * A shared instance whose get() returns the AppConfig held by a lazily created value built from a
 * ValueFactory.
 */
package app.launcher;

public final class SingletonProvider implements Lazy {
    public static SingletonProvider INSTANCE = new SingletonProvider();

    public final Lazy<AppConfig> appConfig =
        Lazies.createLazy(new ValueWrapper(new ValueFactory()));

    @Override
    public final Object get() {
        return appConfig.get();
    }
}
