package app.launcher;

import org.koin.core.error.DefinitionOverrideException;

/** The app components under the name its users take it by (see {@link AppDependencies}). */
public abstract class AppComponents extends AppState {
    /** The launcher state; resolved and set by the last tier, LauncherReceiverSetup. */
    public LauncherState profileManager;

    protected AppComponents() throws DefinitionOverrideException {}

    /** What makes the search page's suggestions header (SearchSuggestController): this hub. */
    public final AppComponents providerSource = this;

    /** The section of the search page's suggestions: its header shows the suggestion icon and title. */
    public ItemMatcher createSource() {
        return new HeaderItem(context.getDrawable(dralalio.launcher.R.drawable.ic_suggestion),
                context.getString(dralalio.launcher.R.string.add_favorites_suggestions_title));
    }
}
