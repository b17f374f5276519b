/*
 * Holds the AppDependencies resolved when it is built; the reference is final and set once.
 */
package app.launcher;

/** The item presenter the second tier resolves first; nothing reads a member of it yet. */
public final class ItemPresenter {
    public final AppDependencies dependencies;

    public ItemPresenter(AppDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
