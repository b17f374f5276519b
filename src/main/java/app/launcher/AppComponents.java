package app.launcher;

import org.koin.core.error.DefinitionOverrideException;

/** The app components under the name its users take it by (see {@link AppDependencies}). */
public abstract class AppComponents extends AppState {
    /** The launcher state; resolved and set by the last tier, LauncherReceiverSetup. */
    public LauncherState profileManager;

    protected AppComponents() throws DefinitionOverrideException {}
}
