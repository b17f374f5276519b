package app.launcher;

import org.koin.core.error.DefinitionOverrideException;

/** The app components under the name its users take it by (see {@link AppDependencies}). */
public abstract class AppComponents extends AppState {
    /** The launcher state; resolved and set by the last tier, LauncherReceiverSetup. */
    public LauncherState profileManager;

    protected AppComponents() throws DefinitionOverrideException {}

    /** The notification dots controller (one instance, from the container), under the names its users read. */
    public final NotificationDotsController notifications = (NotificationDotsController) CoroutineUtils.appContainer()
            .scopes.rootScope().resolve(TypeReference.of(NotificationDotsController.class), null, null);
    public final NotificationDotsController dotsProvider = notifications, notificationSettings = notifications,
            notificationDots = notifications;
}
