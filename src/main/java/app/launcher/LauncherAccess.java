package app.launcher;

import org.koin.core.error.DefinitionOverrideException;

/** The app components under the name its users take it by (see {@link AppDependencies}). */
public abstract class LauncherAccess extends AppComponents {
    protected LauncherAccess() throws DefinitionOverrideException {}
}
