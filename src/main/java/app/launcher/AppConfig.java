/*
 * Gathers the app's shared services and makes itself a registered singleton. At construction it
 * resolves each service by type from the root scope of the global Koin container and assigns each
 * to several alias fields. It then registers itself in that root scope, so later lookups of
 * AppConfig return this object. A second construction against the same container therefore throws
 * DefinitionOverrideException. refresh calls every listed Updatable, then registerComponent, then
 * closes the database. The clock formatter and the calendar permission model are obtained on first
 * use rather than in the constructor.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.error.DefinitionOverrideException;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public class AppConfig implements KoinComponent, CoroutineScope, Updatable {

    public final Context context;
    public final Database database;
    /** The database under the name the start-up migration reads its stored shortcuts by. */
    public final Database packages, db;
    public final SharedPreferences globalPreferences;
    public final RemoteConfigReader remoteConfigReader;
    public final JsonCodec dataDatasource;
    public final HttpClient apiServices;
    public final NetworkMonitor deviceMetadataDatasource;
    public final StatusBarController locationDatasource;
    public final PermissionRequester accessibilityPermissionDatasource;
    public final ContentProviderHolder userlogPermissionDatasource;
    public final DialogManager internetPermissionHandler;
    public final FileManager userlogDatasource;
    public final Analytics locationPermissionDatasource;
    public final InsetsLayoutMetrics cellularDatasource;
    public final ComponentRegistry tenorGiftDatasource;
    public final AdaptiveIconManager filesApiDatasource;
    /**
     * refresh calls the entries in insertion order; adding or removing an entry while refresh is
     * iterating makes the for-each loop throw ConcurrentModificationException.
     */
    public final List<Updatable> updatables = new ArrayList<>();
    /**
     * Created once per instance; getCoroutineContext hands out this scope's context, so coroutines
     * launched with this AppConfig as their scope use it.
     */
    public final CoroutineScope koinComponent = CoroutineUtils.newScope();
    /**
     * Not resolved in the constructor: the ClockFormatter is looked up through ScopeSupplier only
     * when getScope is first called.
     */
    public final FontLazy scopeLazy;
    public final LauncherSettings launcherSettings;
    // The same services under the names their users read.
    public final Context applicationContext, appContext, app, application;
    public final SharedPreferences preferences, prefs, sharedPreferences;
    public final StatusBarController eventTracker, statusBar, statusBarController, activityEvents, activityTracker, lifecycle, uiState;
    public final ComponentRegistry users, userManager, userCache, componentRegistry;
    public final kotlinx.serialization.json.Json json;
    public final HttpClient client, httpClient;
    public final NetworkMonitor connectivity, networkMonitor, networkState;
    public final ContentProviderHolder contentProvider;
    public final FileManager fileManager;
    public final RemoteConfigReader remoteConfig, creditsStore;
    public final PermissionRequester permissionRequester;
    public final DialogManager dialogManager, dialogs, dialogHost;
    public final Analytics analytics, eventLogger;
    public final AdaptiveIconManager iconManager;
    public final InsetsLayoutMetrics padding;
    /**
     * These three names and updatables are one list object, so an entry added under any of them is
     * one that refresh will call.
     */
    public final List<Updatable> refreshables = updatables, systemListeners = updatables, callbacks = updatables;

    /**
     * Instance field initializers run before this body. So koinComponent, updatables, settings,
     * flashState, viewRegistry and receivers are already set, and settings already resolved,
     * before any service below is resolved.
     */
    public AppConfig() throws DefinitionOverrideException {
        // Each service is resolved from the root scope by class alone, with a null qualifier and
        // null parameters.
        this.context = (Context) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(Context.class), null, null);
        this.database = (Database) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(Database.class), null, null);
        this.globalPreferences = (SharedPreferences) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(SharedPreferences.class), null, null);
        this.remoteConfigReader = (RemoteConfigReader) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(RemoteConfigReader.class), null, null);
        this.dataDatasource = (JsonCodec) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(JsonCodec.class), null, null);
        this.apiServices = (HttpClient) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(HttpClient.class), null, null);
        this.deviceMetadataDatasource = (NetworkMonitor) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(NetworkMonitor.class), null, null);
        this.locationDatasource = (StatusBarController) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(StatusBarController.class), null, null);
        this.accessibilityPermissionDatasource = (PermissionRequester) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(PermissionRequester.class), null, null);
        this.userlogPermissionDatasource = (ContentProviderHolder) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(ContentProviderHolder.class), null, null);
        this.internetPermissionHandler = (DialogManager) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(DialogManager.class), null, null);
        this.userlogDatasource = (FileManager) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(FileManager.class), null, null);
        this.locationPermissionDatasource = (Analytics) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(Analytics.class), null, null);
        this.cellularDatasource = (InsetsLayoutMetrics) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(InsetsLayoutMetrics.class), null, null);
        this.tenorGiftDatasource = (ComponentRegistry) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(ComponentRegistry.class), null, null);
        filesApiDatasource = (AdaptiveIconManager) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(AdaptiveIconManager.class), null, null);
        // The lookup is deferred: ScopeSupplier keeps only this component and ignores its two null
        // arguments, and it runs when scopeLazy's value is first read.
        this.scopeLazy = CoroutineUtils.singleton(3,
                new ScopeSupplier(this, null, null));
        this.launcherSettings = (LauncherSettings) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(LauncherSettings.class), null, null);

        // Each alias group is assigned from a field resolved above, so every name in a group
        // refers to one object and no group triggers another lookup.
        applicationContext = appContext = app = application = context;
        packages = db = database;
        preferences = prefs = sharedPreferences = globalPreferences;
        eventTracker = statusBar = statusBarController = activityEvents = activityTracker = lifecycle = uiState = locationDatasource;
        users = userManager = userCache = componentRegistry = tenorGiftDatasource;
        // Read from the resolved codec's json field once, here; the alias keeps whatever object
        // that field held at construction.
        json = dataDatasource.json;
        client = httpClient = apiServices;
        connectivity = networkMonitor = networkState = deviceMetadataDatasource;
        contentProvider = userlogPermissionDatasource;
        fileManager = userlogDatasource;
        remoteConfig = creditsStore = remoteConfigReader;
        permissionRequester = accessibilityPermissionDatasource;
        dialogManager = dialogs = dialogHost = internetPermissionHandler;
        analytics = eventLogger = locationPermissionDatasource;
        iconManager = filesApiDatasource;
        padding = cellularDatasource;

        // Registers this instance as a singleton definition in the root scope
        Koin koin = CoroutineUtils.globalKoin();
        List primaryType = Collections.singletonList(TypeReference.of(AppConfig.class));
        ServiceScope rootScope = koin.eKcNanXqR42.rootScope();
        // Adding the empty list leaves a one-element type list, so the new definition is bound to
        // the AppConfig type only.
        List types = CollectionsKt.plus(primaryType, EmptyList.INSTANCE);
        // Locking the root scope makes the search for an existing definition and the save below
        // one step for any code that also locks it, so two constructions cannot both pass the
        // check.
        synchronized (rootScope) {
            ScopeDefinition scopeDefinition = rootScope.scopeDefinition;
            KClass type = TypeReference.of(AppConfig.class);
            Object existing = null;
            // Linear scan that stops at the first definition able to bind AppConfig with no
            // qualifier.
            Iterator iterator = scopeDefinition.definitions.iterator();
            while (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (((BeanDefinition) candidate).canBind(type, null, scopeDefinition)) {
                    existing = candidate;
                    break;
                }
            }
            BeanDefinition found = (BeanDefinition) existing;
            // By this point every service above has already been resolved, so a second AppConfig
            // fails here, after those lookups, rather than before them.
            if (found != null) {
                throw new DefinitionOverrideException("Trying to override existing definition '" + found
                        + "' with new definition typed '" + type + "'");
            }
            // The factory returns this exact instance whatever scope or parameters it receives, so
            // resolving AppConfig yields this object and never builds a new one.
            OwnerFactory definition = new OwnerFactory(this);
            Options options = new Options(false, false);
            BeanDefinition beanDefinition = new BeanDefinition<>(scopeDefinition, type, null, definition, 1, types, options, null, null, 384);
            // Saved both into the scope definition, which is the list the scan above searches, and
            // into the root scope's instance registry.
            scopeDefinition.save(beanDefinition, false);
            rootScope.instanceRegistry.saveDefinition(beanDefinition, true);
        }
    }

    @Override
    public void refresh() {
        // Listeners run before registerComponent and before the database is closed, so during
        // their own refresh they can still use the database.
        for (Updatable binder : updatables) {
            binder.refresh();
        }
        CoroutineUtils.registerComponent(this, null);
        // packages, db and getDashboard's DAO source are all this same Database object, so every
        // one of them refers to the closed database after this call.
        database.close();
    }

    public final ClockFormatter getScope() {
        // The first call performs the deferred ClockFormatter lookup; the cast expects the
        // resolved object to be a ClockFormatter.
        return (ClockFormatter) scopeLazy.getValue();
    }

    /** The clock formatter under the name its users read; looked up on first use as getScope. */
    public final ClockFormatter getClockFormatter() {
        return getScope();
    }

    @Override
    public Koin getKoin() {
        return CoroutineUtils.globalKoin();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.koinComponent.getCoroutineContext();
    }

    /** The one dialog manager, as the calendar helper reads it. */
    public DialogManager getDialogBuilder() {
        return internetPermissionHandler;
    }

    /** The layout metrics under the name the widget manager reads them by (grid rows, dp). */
    public final InsetsLayoutMetrics getDimensions() {
        return cellularDatasource;
    }

    /** The launcher settings (the same container instance as launcherSettings), as most readers name them. */
    public final LauncherSettings settings = (LauncherSettings) CoroutineUtils.globalKoin().eKcNanXqR42.rootScope().resolve(TypeReference.of(LauncherSettings.class), null, null);

    /** The settings under the name the flash suggestions read them. */
    public final LauncherSettings flashState = settings;

    private PermissionModel calendarPermissionModel;

    /** The calendar read permission (one model), also read as registry and permissionChecker. */
    public final synchronized PermissionModel getCalendarPermission() {
        // The method is synchronized, so concurrent first callers share one model; it is built
        // with permissionRequester, the resolved PermissionRequester.
        if (calendarPermissionModel == null) {
            calendarPermissionModel = new PermissionModel(permissionRequester, android.Manifest.permission.READ_CALENDAR);
        }
        return calendarPermissionModel;
    }

    public final PermissionModel getRegistry() {
        // Returns the same cached model object as getCalendarPermission.
        return getCalendarPermission();
    }

    public final PermissionModel getPermissionChecker() {
        return getCalendarPermission();
    }


    /** The launcher activity in front (the settings start pages and read strings with it); the app context while none is resumed. */
    public Context getActivity() {
        // statusBar is the resolved StatusBarController; its taskQueue supplies the current
        // activity, and a null result selects the fallback below.
        android.app.Activity resumed = statusBar.taskQueue.current();
        return resumed != null ? resumed : context;
    }

    /** The hub as the settings read it for pages outside the launcher (the rate row). */
    public final AppConfig viewRegistry = this;

    /** Opens this app's store page from the given view; false when no app can show it. */
    public boolean openRatePage(android.view.View from) {
        Context starter = getActivity();
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("market://details?id=" + starter.getPackageName()));
        ErrorReporter.prepareIntent(intent, false, 1, from);
        // The view's bundle is used when it yields one; otherwise defaultOptions for the starter
        // context supplies the launch options.
        android.os.Bundle options = ViewAnimations.FadeAnimator.bundleFor(from);
        try {
            starter.startActivity(intent, options == null ? ViewAnimations.FadeAnimator.defaultOptions(starter) : options);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught and reported as false; any other exception
            // from startActivity propagates to the caller.
            return false;
        }
    }

    /** The stored home feeds (the Feed table), as the start-up migration reads them. */
    public final FeedDao getDashboard() {
        // Reads the DAO from the same Database instance that refresh closes.
        return database.getFeedDao();
    }

    /** The broadcast receivers the app registers at run time (the battery receiver while shown). */
    public final java.util.Set<android.content.BroadcastReceiver> receivers =
            java.util.Collections.synchronizedSet(new java.util.HashSet<>());
}
