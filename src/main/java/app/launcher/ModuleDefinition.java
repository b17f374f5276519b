/*
 * Fills a ModuleBuilder's registry with singleton bindings, one per class key. Each step pairs a
 * TypeReference key with a shared provider object, wraps both in a SingleDefinition marked with
 * Koin's Kind.Singleton, and hands it straight to DefinitionRegistry.register. AppModule passes
 * INSTANCE to Helpers.module, and invoke expects that ModuleBuilder as its argument. The class
 * keeps no state; the only shared data is the builder's registry, which every registration writes
 * into. No provider is handed another binding's object here, so the bindings sit in one flat list.
 */
package app.launcher;

import android.content.SharedPreferences;

import org.koin.core.definition.Kind;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.savesystem.Database;
import dralalio.launcher.widget.WidgetManager;

// Module for singletons
public final class ModuleDefinition extends LambdaBase implements Callback {
    /**
     * The one shared, stateless instance that AppModule.module passes to Helpers.module; no other
     * instance is created in the shown code.
     */
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    /**
     * Passes 1 to LambdaBase and sets nothing else, so construction has no side effects and the
     * single INSTANCE can serve every call to invoke.
     */
    public ModuleDefinition() {
        super(1);
    }

    /**
     * Registers every binding in one pass. The argument must be a ModuleBuilder: any other type
     * fails the cast with ClassCastException, and null passes the cast but throws
     * NullPointerException at the first read of moduleBuilder.registry. Calling invoke twice on
     * one builder repeats all 47 registrations into the same registry.
     */
    @Override
    public Object invoke(Object o) {
        ModuleBuilder moduleBuilder = (ModuleBuilder) o;
        // Database binding. Every definition below follows one pattern: the shared registry, a
        // TypeReference key, a null third argument, the provider, then the fixed arguments 1,
        // Kind.Singleton, a fresh getScope(false, false) result, null, null and 384. Copy this
        // pattern unchanged when adding a binding, since only the key and the provider differ
        // between entries.
        DatabaseProvider databaseProvider = DatabaseProvider.INSTANCE;
        // Read once and reused for every definition, so all bindings built in this method carry
        // Koin's singleton kind rather than another kind such as Kind.Factory.
        Kind kind = Kind.Singleton;
        SingleDefinition definition = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(Database.class), null, databaseProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        // Each definition is registered right after it is built, with the same false and 2
        // arguments each time; the definitions are not kept anywhere in this class, so a
        // definition that is built but not passed to register has no effect.
        DefinitionRegistry.register(moduleBuilder.registry, definition, false, 2);

        // The key is the Android framework class android.content.SharedPreferences, so requests
        // for that type get the object made by SharedPreferencesProvider.INSTANCE.
        SharedPreferencesProvider sharedPreferencesProvider = SharedPreferencesProvider.INSTANCE;
        SingleDefinition definition2 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(SharedPreferences.class), null, sharedPreferencesProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition2, false, 2);

        // The RemoteConfigReader key is served by the INSTANCE2 field of SdkFlagFunction, not by
        // an INSTANCE field; switching the field changes what this key resolves to.
        SdkFlagFunction remoteConfigReaderProvider = SdkFlagFunction.INSTANCE2;
        SingleDefinition definition3 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(RemoteConfigReader.class), null, remoteConfigReaderProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition3, false, 2);

        // ToastHelper requests are served by KnownFeaturesStoreProvider.INSTANCE; the key passed
        // to TypeReference.of, not the provider's name, decides what a ToastHelper request
        // receives.
        KnownFeaturesStoreProvider knownFeaturesStoreProvider = KnownFeaturesStoreProvider.INSTANCE;
        SingleDefinition definition4 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ToastHelper.class), null, knownFeaturesStoreProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition4, false, 2);

        // JsonCodec and HttpClient each get their own provider, referenced through its static
        // INSTANCE field, so invoke creates new definitions but never new provider objects.
        JsonCodecProvider jsonCodecProvider = JsonCodecProvider.INSTANCE;
        SingleDefinition definition5 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(JsonCodec.class), null, jsonCodecProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition5, false, 2);

        HttpClientProvider httpClientProvider = HttpClientProvider.INSTANCE;
        SingleDefinition definition6 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(HttpClient.class), null, httpClientProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition6, false, 2);

        // NetworkMonitor is keyed to ContextFunction.INSTANCE; the local variable name is the only
        // place in this method that ties that provider to the network monitor.
        ContextFunction networkMonitorProvider = ContextFunction.INSTANCE;
        SingleDefinition singleDefinition = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(NetworkMonitor.class), null, networkMonitorProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, singleDefinition, false, 2);

        // StatusBarController and PermissionRequester follow the common pattern with providers
        // named after their keys.
        StatusBarControllerProvider statusBarControllerProvider = StatusBarControllerProvider.INSTANCE;
        SingleDefinition definition7 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(StatusBarController.class), null, statusBarControllerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition7, false, 2);

        PermissionRequesterProvider permissionRequesterProvider = PermissionRequesterProvider.INSTANCE;
        SingleDefinition definition8 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(PermissionRequester.class), null, permissionRequesterProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition8, false, 2);

        ElementExtractor elementExtractor = ElementExtractor.INSTANCE;
        // The prompt registry (ContentProviderHolder), made by ElementExtractor.
        SingleDefinition definition9 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ContentProviderHolder.class), null, elementExtractor, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition9, false, 2);

        // DialogManager is imported from a package outside app.launcher, as Database is, so its
        // key is that imported class; a same-named class in app.launcher would be a different key.
        DialogManagerFactory dialogManagerProvider = DialogManagerFactory.INSTANCE;
        SingleDefinition definition10 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(DialogManager.class), null, dialogManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition10, false, 2);

        // FileManager requests are served by TopicsRequesterProvider.INSTANCE, and in the next
        // entry Analytics requests by StorageFactory.INSTANCE; keep these key-to-provider pairs as
        // they stand when renaming either side.
        TopicsRequesterProvider topicsRequesterProvider = TopicsRequesterProvider.INSTANCE;
        SingleDefinition definition11 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(FileManager.class), null, topicsRequesterProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition11, false, 2);

        StorageFactory storageFactory = StorageFactory.INSTANCE;
        SingleDefinition definition12 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(Analytics.class), null, storageFactory, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition12, false, 2);

        // InsetsLayoutMetrics, ComponentRegistry and, a little further on, ClockFormatter each map
        // to a provider named after the key.
        InsetsLayoutMetricsProvider insetsLayoutMetricsProvider = InsetsLayoutMetricsProvider.INSTANCE;
        SingleDefinition definition13 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(InsetsLayoutMetrics.class), null, insetsLayoutMetricsProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition13, false, 2);

        ComponentRegistryProvider componentRegistryProvider = ComponentRegistryProvider.INSTANCE;
        SingleDefinition definition14 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ComponentRegistry.class), null, componentRegistryProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition14, false, 2);

        // AdaptiveIconManager is built by HeartBeatComponentFactory.INSTANCE; only the local
        // variable name links the two.
        HeartBeatComponentFactory adaptiveIconManagerProvider = HeartBeatComponentFactory.INSTANCE;
        SingleDefinition definition15 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(AdaptiveIconManager.class), null, adaptiveIconManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition15, false, 2);

        ClockFormatterProvider clockFormatterProvider = ClockFormatterProvider.INSTANCE;
        SingleDefinition definition16 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ClockFormatter.class), null, clockFormatterProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition16, false, 2);

        // The key is LauncherSettings.class, while the object comes from
        // PreferenceStoreProvider.INSTANCE; a request must name LauncherSettings to reach it.
        PreferenceStoreProvider preferenceProvider = PreferenceStoreProvider.INSTANCE;
        SingleDefinition definition17 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(LauncherSettings.class), null, preferenceProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition17, false, 2);

        ItemPresenterProvider itemPresenterProvider = ItemPresenterProvider.INSTANCE;
        SingleDefinition definition18 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ItemPresenter.class), null, itemPresenterProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition18, false, 2);

        // ProPurchaseManager and OnboardingManager are separate keys with separate providers;
        // OnboardingManager is produced by PurchasePairFactory.INSTANCE.
        ProPurchaseManagerProvider proPurchaseManagerProvider = ProPurchaseManagerProvider.INSTANCE;
        SingleDefinition definition19 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ProPurchaseManager.class), null, proPurchaseManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition19, false, 2);

        PurchasePairFactory onboardingManagerProvider = PurchasePairFactory.INSTANCE;
        SingleDefinition definition20 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(OnboardingManager.class), null, onboardingManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition20, false, 2);

        AppServiceFactory appServiceFactory = AppServiceFactory.INSTANCE;
        // The font manager (AnalyticsManager) is built by AppServiceFactory, so that factory must keep returning an
        // AnalyticsManager.
        SingleDefinition definition21 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(AnalyticsManager.class), null, appServiceFactory, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition21, false, 2);

        // ItemChangeNotifier binding, one of the keys whose provider is named after it.
        ItemChangeNotifierProvider itemChangeNotifierProvider = ItemChangeNotifierProvider.INSTANCE;
        SingleDefinition definition22 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ItemChangeNotifier.class), null, itemChangeNotifierProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition22, false, 2);

        // The stored fixed grid nodes the grid saver starts from.
        SingleDefinition gridStateDefinition = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(GridState.class), null, GridStateProvider.INSTANCE, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, gridStateDefinition, false, 2);

        // GridSaver is built by ServiceBundleFactory.INSTANCE and registered right after
        // GridState; nothing in this method passes the GridState binding to it, the two only sit
        // next to each other in the list.
        ServiceBundleFactory serviceBundleFactory = ServiceBundleFactory.INSTANCE;
        SingleDefinition definition23 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(GridSaver.class), null, serviceBundleFactory, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition23, false, 2);

        // WallpaperThemeManager, LockScreenWorkaroundManager, StartupPromptManager and
        // CalendarEventHelper each come from a provider named after the key.
        WallpaperThemeManagerProvider wallpaperThemeManagerProvider = WallpaperThemeManagerProvider.INSTANCE;
        SingleDefinition definition24 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(WallpaperThemeManager.class), null, wallpaperThemeManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition24, false, 2);

        LockScreenWorkaroundManagerProvider lockScreenWorkaroundManagerProvider = LockScreenWorkaroundManagerProvider.INSTANCE;
        SingleDefinition definition25 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(LockScreenWorkaroundManager.class), null, lockScreenWorkaroundManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition25, false, 2);

        StartupPromptManagerProvider startupPromptManagerProvider = StartupPromptManagerProvider.INSTANCE;
        SingleDefinition definition26 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(StartupPromptManager.class), null, startupPromptManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition26, false, 2);

        CalendarEventHelperProvider calendarEventHelperProvider = CalendarEventHelperProvider.INSTANCE;
        SingleDefinition definition27 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(CalendarEventHelper.class), null, calendarEventHelperProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition27, false, 2);

        // WeatherRepository is bound to ResultFunction.INSTANCE; requests for that type get
        // whatever that provider returns.
        ResultFunction resultFunction = ResultFunction.INSTANCE;
        SingleDefinition definition28 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(WeatherRepository.class), null, resultFunction, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition28, false, 2);

        // UsageTracker, PackageShortcutWatcher and SyncManager keep the key-named provider
        // pattern.
        UsageTrackerProvider usageTrackerProvider = UsageTrackerProvider.INSTANCE;
        SingleDefinition definition29 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(UsageTracker.class), null, usageTrackerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition29, false, 2);

        PackageShortcutWatcherProvider packageShortcutWatcherProvider = PackageShortcutWatcherProvider.INSTANCE;
        SingleDefinition definition30 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(PackageShortcutWatcher.class), null, packageShortcutWatcherProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition30, false, 2);

        SyncManagerProvider syncManagerProvider = SyncManagerProvider.INSTANCE;
        SingleDefinition definition31 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(SyncManager.class), null, syncManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition31, false, 2);

        SesameIntegrationProvider sesameIntegrationProvider = SesameIntegrationProvider.INSTANCE;
        SingleDefinition definition32 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(SesameIntegration.class), null, sesameIntegrationProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition32, false, 2);

        // ShortcutPinner requests are served by ServicesFactory.INSTANCE, held in a variable named
        // after the factory rather than the key.
        ServicesFactory servicesFactory = ServicesFactory.INSTANCE;
        SingleDefinition definition33 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ShortcutPinner.class), null, servicesFactory, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition33, false, 2);

        // WidgetManager is the imported class from outside app.launcher, like DialogManager and
        // Database above; the import decides which class this key is.
        WidgetManagerProvider widgetManagerProvider = WidgetManagerProvider.INSTANCE;
        SingleDefinition definition34 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(WidgetManager.class), null, widgetManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition34, false, 2);

        GlanceInfoManagerProvider glanceInfoManagerProvider = GlanceInfoManagerProvider.INSTANCE;
        SingleDefinition definition35 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(GlanceInfoManager.class), null, glanceInfoManagerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition35, false, 2);

        // FabStyler is keyed to ProviderFactory.INSTANCE, despite the generic factory name.
        ProviderFactory fabStylerProvider = ProviderFactory.INSTANCE;
        SingleDefinition definition36 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(FabStyler.class), null, fabStylerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition36, false, 2);

        // LauncherState is a singleton here, so every request for it within this module gets the
        // object made by LauncherStateProvider.INSTANCE.
        LauncherStateProvider launcherStateProvider = LauncherStateProvider.INSTANCE;
        SingleDefinition definition37 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(LauncherState.class), null, launcherStateProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition37, false, 2);

        // ThemeRepository requests are answered by WallpaperColorExtractorProvider.INSTANCE; the
        // key is ThemeRepository.class.
        WallpaperColorExtractorProvider wallpaperColorExtractorProvider = WallpaperColorExtractorProvider.INSTANCE;
        SingleDefinition definition38 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ThemeRepository.class), null, wallpaperColorExtractorProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition38, false, 2);

        AppListUpdaterProvider appListUpdaterProvider = AppListUpdaterProvider.INSTANCE;
        SingleDefinition definition39 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(AppListUpdater.class), null, appListUpdaterProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition39, false, 2);

        // The KustomVariableBroadcaster key is served by ServiceFactoryLambda.INSTANCE.
        ServiceFactoryLambda kustomBridgeProvider = ServiceFactoryLambda.INSTANCE;
        SingleDefinition definitionKustom = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(KustomVariableBroadcaster.class), null, kustomBridgeProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definitionKustom, false, 2);

        // SystemEvents is served by PrefsProvider.INSTANCE; as with the other differently named
        // pairs, the key decides the lookup.
        PrefsProvider prefsProvider = PrefsProvider.INSTANCE;
        SingleDefinition definition40 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(SystemEvents.class), null, prefsProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition40, false, 2);

        // ProFeaturePrompt binding with a same-named provider.
        ProFeaturePromptProvider proFeaturePromptProvider = ProFeaturePromptProvider.INSTANCE;
        SingleDefinition definition41 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(ProFeaturePrompt.class), null, proFeaturePromptProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition41, false, 2);
        // IconPackPicker and AutomationAppMonitor each get a provider named after the key, built
        // with the same arguments as every earlier entry.
        IconPackPickerProvider iconPackPickerProvider = IconPackPickerProvider.INSTANCE;
        SingleDefinition definition42 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(IconPackPicker.class), null, iconPackPickerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition42, false, 2);
        AutomationAppMonitorProvider automationAppMonitorProvider = AutomationAppMonitorProvider.INSTANCE;
        SingleDefinition definition43 = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(AutomationAppMonitor.class), null, automationAppMonitorProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definition43, false, 2);
        // NotificationDotsController is the 47th and last binding; every key in this method is a
        // different class, so no registration here repeats an earlier key.
        NotificationDotsControllerProvider notificationDotsControllerProvider = NotificationDotsControllerProvider.INSTANCE;
        SingleDefinition definitionDots = new SingleDefinition<>(moduleBuilder.registry, TypeReference.of(NotificationDotsController.class), null, notificationDotsControllerProvider, 1, kind, moduleBuilder.getScope(false, false), null, null, 384);
        DefinitionRegistry.register(moduleBuilder.registry, definitionDots, false, 2);
        // Returns the shared Unit.INSTANCE and no other value; the method's work is the side
        // effect on moduleBuilder.registry.
        return Unit.INSTANCE;
    }
}
