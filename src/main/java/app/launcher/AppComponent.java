package app.launcher;

import org.koin.core.error.DefinitionOverrideException;

/** The app components under the name its users take it by (see {@link AppDependencies}). */
public abstract class AppComponent extends LauncherAccess {
    protected AppComponent() throws DefinitionOverrideException {}

    /** The package watcher under the name its users read (repository). */
    public abstract PackageShortcutWatcher getRepository();
}
