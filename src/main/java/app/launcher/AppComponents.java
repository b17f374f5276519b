/*
 * Once the tiers above have registered this instance in the root scope, it takes the notification
 * dots controller from that scope. It then serves as both the search page's suggestions header
 * source and the selection pages' header maker. Its headers are built from the inherited context's
 * drawables and strings.
 */
package app.launcher;

import org.koin.core.error.DefinitionOverrideException;

/** The app components under the name its users take it by (see {@link AppDependencies}). */
public abstract class AppComponents extends AppState {
    /** The launcher state; resolved and set by the last tier, LauncherReceiverSetup. */
    public LauncherState profileManager;

    /**
     * Java runs the superclass constructors, and with them the root scope registration, before the
     * field initialisers below, so the dots controller's factory can already be handed these
     * components.
     */
    protected AppComponents() throws DefinitionOverrideException {}

    /** The notification dots controller (one instance, from the container), under the names its users read. */
    public final NotificationDotsController notificationDots = (NotificationDotsController) CoroutineUtils.appContainer()
            .scopes.rootScope().resolve(TypeReference.of(NotificationDotsController.class), null, null);
    public final NotificationDotsController dotsProvider = notificationDots, notificationSettings = notificationDots;
    /** What makes the search page's suggestions header (SearchSuggestController): this hub. */
    public final AppComponents providerSource = this;

    /** The section of the search page's suggestions: its header shows the suggestion icon and title. */
    public ItemMatcher createSource() {
        // Builds a new header on every call, whereas getFolders keeps one.
        return new HeaderItem(context.getDrawable(dralalio.launcher.R.drawable.ic_suggestion),
                context.getString(dralalio.launcher.R.string.add_favorites_suggestions_title));
    }

    /** The section headers the selection pages share (folders), read as headers. */
    public final AppComponents headers = this;
    private HeaderItem folders;

    /** The folders section of a selection page: its header shows the folder icon and title. */
    public synchronized HeaderItem getFolders() {
        // The check and the build run under this object's lock, so racing first calls still share
        // one header.
        if (folders == null) {
            folders = new HeaderItem(context.getDrawable(dralalio.launcher.R.drawable.ic_folder_create_24dp),
                    context.getString(dralalio.launcher.R.string.category_folders));
        }
        return folders;
    }
}
