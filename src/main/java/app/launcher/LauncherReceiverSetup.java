package app.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;
import dralalio.launcher.savesystem.Database;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.koin.core.error.DefinitionOverrideException;
import kotlin.collections.EmptyList;

/**
 * Constructing this registers the instance in the root scope, resolves its collaborators there,
 * starts the launcher state and registers the system broadcast receiver.
 */
public final class LauncherReceiverSetup extends Launcher {
    public final ThemeRepository themeRepository;
    public GlanceInfoManager settingsRepository;
    public FabStyler widgetHost;
    public AppListUpdater weatherService;
    public SystemEvents systemEventReceiver;
    public ProFeaturePrompt iconPackManager;
    public final IconPackPicker headerRenderer;
    public final LockScreenWorkaroundManager layoutManager;
    public final AutomationAppMonitor widgetRepository;
    // The same services under the names their users read.
    public GlanceInfoManager glanceInfoManager;
    public final LockScreenWorkaroundManager lockScreenWorkaroundManager;
    /** The home page's row factory and the media session relay: one each for the process. */
    public final HsiFactory hsiFactory = new HsiFactory();
    /** Where the home page places its clock or widget row; changes go to the hsiFactory listeners. */
    public final HomeGrid grid = new HomeGrid(hsiFactory);
    public final MediaWatcher mediaWatcher = new MediaWatcher();
    private ScreenReceiver screenReceiver;

    public LauncherReceiverSetup() throws DefinitionOverrideException {
        // Register this instance as a single definition in the root scope; an existing one is never overridden.
        AppContainer container = CoroutineUtils.appContainer();
        EmptyList emptyList = EmptyList.INSTANCE;
        List types = Collections.singletonList(TypeReference.of(LauncherReceiverSetup.class));
        ServiceScope rootScope = container.scopes.rootScope();
        List secondaryTypes = ListUtils.concat(types, emptyList);
        // Holding the scope lock across the lookup and the save keeps two constructions from both
        // finding no definition and both registering.
        synchronized (rootScope) {
            DefinitionSet definitionSet = rootScope.definitionSet;
            TypeKey type = TypeReference.of(LauncherReceiverSetup.class);
            Iterator iterator = definitionSet.definitions.iterator();
            Object candidate;
            // Linear scan; candidate stays null when no definition matches the type, which is the
            // only case that continues past the check below.
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!((BeanDefinition) candidate).matches(type, null, definitionSet));
            BeanDefinition existing = (BeanDefinition) candidate;
            if (existing != null) {
                throw new DefinitionOverrideException("Trying to override existing definition '" + existing
                        + "' with new definition typed '" + type + "'");
            }
            InstanceFactoryLambda factory = new InstanceFactoryLambda(this);
            DefinitionOptions options = new DefinitionOptions(false, false);
            ServiceDefinition definition;
            // The factory returns this same object, so every later resolve of this type yields
            // this instance rather than a new one.
            definition = new ServiceDefinition<>(definitionSet, type, null, factory, 1, secondaryTypes, options, null, null, 384);
            definitionSet.save(definition, false);
            rootScope.instanceRegistry.saveDefinition(definition, true);
        }
        // These resolves run after the registration above, so a collaborator that itself resolves
        // this class finds the definition already present.
        this.settingsRepository = (GlanceInfoManager) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(GlanceInfoManager.class), null, null);

        this.widgetHost = (FabStyler) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(FabStyler.class), null, null);

        this.profileManager = (LauncherState) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(LauncherState.class), null, null);

        this.themeRepository = (ThemeRepository) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(ThemeRepository.class), null, null);

        this.weatherService = (AppListUpdater) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(AppListUpdater.class), null, null);

        this.systemEventReceiver = (SystemEvents) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(SystemEvents.class), null, null);

        this.iconPackManager = (ProFeaturePrompt) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(ProFeaturePrompt.class), null, null);

        this.headerRenderer = (IconPackPicker) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(IconPackPicker.class), null, null);

        this.layoutManager = (LockScreenWorkaroundManager) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(LockScreenWorkaroundManager.class), null, null);

        this.widgetRepository = (AutomationAppMonitor) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(AutomationAppMonitor.class), null, null);

        glanceInfoManager = settingsRepository;
        lockScreenWorkaroundManager = layoutManager;

        LauncherState launcherState = this.profileManager;

        // The tracker is attached to the state before start, so anything start triggers can
        // already reach it.
        StateTracker stateTracker = new StateTracker(launcherState.launcher);
        launcherState.stateTracker = stateTracker;
        stateTracker.start();

        AtAGlancePage atAGlancePage = new AtAGlancePage(launcherState.launcher, launcherState.settings);
        // The glance page is stored before the item info is built from it, so both refer to the
        // same page.
        launcherState.atAGlancePage = atAGlancePage;

        launcherState.itemInfo = new AppSearchPage(launcherState.launcher, atAGlancePage);
        // The all-apps page follows the app stores from the start: its sections index the home scrollbar.
        launcherState.itemInfo.load();

        HomeActivityLifecycleCallbacks callbacks = launcherState.launcher.lifecycle.callbacks;
        // The contains check keeps a repeated construction from adding the same state twice to the
        // lifecycle listeners.
        if (!callbacks.listeners.contains(launcherState)) {
            callbacks.listeners.add(launcherState);
        }

        SystemEvents systemEventReceiver = this.systemEventReceiver;
        systemEventReceiver.launcher.systemListeners.add(systemEventReceiver);
        Context context = systemEventReceiver.launcher.context;
        systemEventReceiver.context = context;
        // A receiver left over from an earlier registration is unregistered first; registering a
        // second one without this would deliver each broadcast twice.
        BroadcastReceiver receiver = systemEventReceiver.receiver;
        if (receiver != null) {
            Context context2 = systemEventReceiver.context;
            Objects.requireNonNull(context2);
            context2.unregisterReceiver(receiver);
            systemEventReceiver.receiver = null;
        }
        systemEventReceiver.receiver = systemEventReceiver.new SystemEventsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // Wallpaper and artwork change actions are added only while the wallpaper flag is off.
        if (!FeatureFlags.wallpaperEnabled) {
            intentFilter.addAction("android.intent.action.WALLPAPER_CHANGED");
            intentFilter.addAction("com.google.android.apps.muzei.ACTION_ARTWORK_CHANGED");
        }
        intentFilter.addAction("android.intent.action.MANAGED_PROFILE_ADDED");
        intentFilter.addAction("android.intent.action.MANAGED_PROFILE_REMOVED");
        // Availability, unavailability and unlock actions for the managed profile are added only
        // with this flag on; added and removed are always listened for.
        if (FeatureFlags.managedProfileEnabled) {
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_AVAILABLE");
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_UNAVAILABLE");
            intentFilter.addAction("android.intent.action.MANAGED_PROFILE_UNLOCKED");
        }
        if (!FeatureFlags.legacyShortcutsEnabled) {
            intentFilter.addAction("com.android.launcher.action.INSTALL_SHORTCUT");
        }
        Context context2 = systemEventReceiver.context;
        Objects.requireNonNull(context2);
        // Registration uses the context stored above, which comes from the launcher, so it fails
        // if the launcher has no context.
        context2.registerReceiver(systemEventReceiver.receiver, intentFilter);
        // The changelog, update and set-default-launcher prompts: one source, told of every home start.
        changelogHost = new ChangelogHost(this);
    }

    /** The source of the changelog, update and set-default-launcher prompt cards. */
    public ChangelogHost changelogHost;

    public ChangelogHost getChangelogHost() {
        return changelogHost;
    }

    /** The screen-on receiver the pages listen to, registered with the app context on first use. */
    public synchronized ScreenReceiver screenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
            context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        }
        return screenReceiver;
    }

    /**
     * Holds its collaborators, and takes the database from the given session once at construction.
     */
    public static final class ProfileChangeReceiver {
        public final Context context;
        public final SharedPreferences preferences, prefs;
        public final RemoteConfigReader store;
        public final ToastHelper launcherState;

        public final Database database;

        public ProfileChangeReceiver(Context context, SharedPreferences preferences, RemoteConfigReader store, ToastHelper
                launcherState) {

            this.context = context;
            this.preferences = this.prefs = preferences;
            this.store = store;
            this.launcherState = launcherState;
            this.database = launcherState.database;
        }
    }

    private KustomVariableBroadcaster kustomBridge;

    /** The Kustom variables broadcaster, made on first use (the home page tells it about the media card). */
    public synchronized KustomVariableBroadcaster getKustomBridge() {
        if (kustomBridge == null) {
            kustomBridge = (KustomVariableBroadcaster) CoroutineUtils.appContainer().scopes.rootScope().resolve(TypeReference.of(KustomVariableBroadcaster.class), null, null);
        }
        return kustomBridge;
    }

    /** Completed once the start-up tasks have run (StartupManager.runStartupBlocking); the weather fetch waits on it. */
    public final kotlinx.coroutines.CompletableDeferred<kotlin.Unit> initialization = kotlinx.coroutines.CompletableDeferredKt.CompletableDeferred(null);

    /** The home page (the glance page), as its suggestion sources read it. */
    public AtAGlancePage getPage() {
        return profileManager.getPage();
    }

    /** The clock formatter, as the media suggestions read it (ticks and the settings). */
    public ClockFormatter getClock() {
        return getClockFormatter();
    }

    private WidgetGrid widgetGrid;
    private DemoBanner demoBanner;

    /** The home widget grid's stored width, made on first use (the toolbar's resize command). */
    public synchronized WidgetGrid getWidgetGrid() {
        if (widgetGrid == null) {
            widgetGrid = new WidgetGrid(prefs);
        }
        return widgetGrid;
    }

    /** The demo banner's stored Android version, made on first use (the toolbar's demo command). */
    public synchronized DemoBanner getDemoBanner() {
        if (demoBanner == null) {
            demoBanner = new DemoBanner(prefs);
        }
        return demoBanner;
    }

    private NotificationDebugger notificationDebugger;

    /** The notifications as the toolbar's debug commands read them: this hub (see getDebugger). */
    public LauncherReceiverSetup getNotifications() {
        return this;
    }

    /** The notification report for debugging, made on first use. */
    public synchronized NotificationDebugger getDebugger() {
        if (notificationDebugger == null) {
            notificationDebugger = new NotificationDebugger(this);
        }
        return notificationDebugger;
    }

    private LauncherPrompt launcherPrompt;

    /** The set-default-launcher prompt as the toolbar's command switches it, made on first use. */
    public synchronized LauncherPrompt getLauncherPrompt() {
        if (launcherPrompt == null) {
            launcherPrompt = new LauncherPrompt(this);
        }
        return launcherPrompt;
    }

    private RatePromptManager ratePrompt;

    /** The prompt to rate the app through the store's in-app review, made on first use (the toolbar's rate command). */
    public synchronized RatePromptManager getRatePrompt() {
        if (ratePrompt == null) {
            ratePrompt = new RatePromptManager(statusBarController, context, preferences, remoteConfig);
        }
        return ratePrompt;
    }

    private IconPackFactory iconFactory;

    /** The icon pack picker of the look settings, made on first use. */
    public synchronized IconPackFactory getIconFactory() {
        if (iconFactory == null) {
            iconFactory = new IconPackFactory(this);
        }
        return iconFactory;
    }

    private HomeScrollbarSetting launcherSetup;

    /** The hide-scrollbar-in-home setting and its effect on the home list's scrollbar, made on first use. */
    public synchronized HomeScrollbarSetting getLauncherSetup() {
        if (launcherSetup == null) {
            launcherSetup = new HomeScrollbarSetting(this);
        }
        return launcherSetup;
    }

    /** The one navigator of the first-start flow's steps (settings' back from its root tells it). */
    public final Navigator navigator = new Navigator();

    /** The home widget sheet's dismiss event (PrefsDialogHelper.setDismissed posts it). */
    public final TabHost host = new TabHost(dialogManager);
    /** The quick reply typed into a notification pop-up and not sent (one for the app). */
    public final ReplyDraft replyDraft = new ReplyDraft();

    /** The screen as the item pop-up places itself on it. */
    public final ScreenMetrics screenMetrics = new ScreenMetrics(context);

    /** The hub as the first-start dialog reads it (itemData.context, remoteConfig). */
    public final LauncherReceiverSetup itemData = this;
}
