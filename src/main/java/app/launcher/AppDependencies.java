/*
 * Second tier of the components chain: its constructor first registers the instance in the root
 * scope under its own class and four further types. It then resolves eight services from that
 * scope in a fixed order, and seven of them are also kept under alias fields. Because registration
 * comes before the resolves, each service's factory can be given these components. The getters and
 * trackAnalytics only hand out or use the fields filled here.
 */
package app.launcher;

import java.util.Arrays;
import java.util.List;

import org.koin.core.error.DefinitionOverrideException;

/**
 * The app components: one instance for the whole process, built by StartupManager and reached
 * through LauncherApplication.from. Its class is a chain of tiers, each resolving its services
 * from the container's root scope and registering the instance there, so that services created
 * later can be handed the components: AppConfig (first tier), this class (second tier), then
 * AppState, AppComponents, LauncherAccess and AppComponent (the names the services take it under),
 * Launcher (third tier) and LauncherReceiverSetup (last tier). The names callers read for one
 * service all refer to the one instance the container made.
 */
public abstract class AppDependencies extends AppConfig {
    public final ItemPresenter itemPresenter;
    public final ProPurchaseManager proManager;
    public final OnboardingManager onboardingManager;
    /**
     * Holds the AnalyticsManager; analyticsManager and extraSettings are the same object.
     */
    public final AnalyticsManager fontManager;
    public final ItemChangeNotifier itemChangeNotifier;
    public final GridSaver gridSaver;
    public final WallpaperThemeManager wallpaperThemeManager;
    public final StartupPromptManager startupPromptManager;
    // The same services under the names their users read.
    public final ProPurchaseManager purchaseManager, purchase, promotion, entitlements;
    public final OnboardingManager flags, onboardingFlags, calendarEvents, calendarSettings;
    public final AnalyticsManager analyticsManager, extraSettings;
    public final ItemChangeNotifier changeNotifier, notifier, appIndex, appInfos;
    public final GridSaver items, homeLayout, appModel, loader, iconLoader, item;
    public final WallpaperThemeManager themeManager, wallpaperTheme, theme;
    public final StartupPromptManager startupPrompts, prompts, promptManager, startup;

    public AppDependencies() throws DefinitionOverrideException {
        ServiceScope rootScope = CoroutineUtils.appContainer().scopes.rootScope();
        // With these secondary types, a resolve by AppState, AppComponents, LauncherAccess or
        // AppComponent finds this same instance rather than a separate definition.
        List secondaryTypes = Arrays.asList(TypeReference.of(AppState.class), TypeReference.of(AppComponents.class),
                TypeReference.of(LauncherAccess.class), TypeReference.of(AppComponent.class));
        // Registered under every component name before the second-tier services are resolved,
        // since their factories are given the components under those names.
        synchronized (rootScope) {
            // The factory is built around this, so anything resolving the components from now on
            // gets this object while every service field and alias is still null.
            BeanDefinition definition = new BeanDefinition<>(rootScope.scopeDefinition,
                    TypeReference.of(AppDependencies.class), null, new OwnerFactory(this), 1, secondaryTypes,
                    new Options(false, false), null, null, 384);
            rootScope.scopeDefinition.save(definition, false);
            rootScope.instanceRegistry.saveDefinition(definition, true);
        }
        // Resolved in the module's order; each factory may take the components registered above.
        itemPresenter = (ItemPresenter) rootScope.resolve(TypeReference.of(ItemPresenter.class), null, null);
        // Each resolve runs with the earlier fields set and the later ones null, so a factory that
        // reads the components may only touch services resolved before its own.
        proManager = (ProPurchaseManager) rootScope.resolve(TypeReference.of(ProPurchaseManager.class), null, null);
        onboardingManager = (OnboardingManager) rootScope.resolve(TypeReference.of(OnboardingManager.class), null, null);
        fontManager = (AnalyticsManager) rootScope.resolve(TypeReference.of(AnalyticsManager.class), null, null);
        itemChangeNotifier = (ItemChangeNotifier) rootScope.resolve(TypeReference.of(ItemChangeNotifier.class), null, null);
        gridSaver = (GridSaver) rootScope.resolve(TypeReference.of(GridSaver.class), null, null);
        wallpaperThemeManager = (WallpaperThemeManager) rootScope.resolve(TypeReference.of(WallpaperThemeManager.class),
                null, null);
        startupPromptManager = (StartupPromptManager) rootScope.resolve(TypeReference.of(StartupPromptManager.class),
                null, null);
        // Aliases are filled only after all eight resolves, so no factory can read them during
        // construction; each chain gives every alias the same object.
        purchaseManager = purchase = promotion = entitlements = proManager;
        flags = onboardingFlags = calendarEvents = calendarSettings = onboardingManager;
        analyticsManager = extraSettings = fontManager;
        changeNotifier = notifier = appIndex = appInfos = itemChangeNotifier;
        items = homeLayout = appModel = loader = iconLoader = item = gridSaver;
        themeManager = wallpaperTheme = theme = wallpaperThemeManager;
        startupPrompts = prompts = promptManager = startup = startupPromptManager;
    }

    /** The prompt registry as the home page reads it (its prompts are the page's tutorial rows). */
    public StartupPromptManager getTutorials() {
        return startupPromptManager;
    }

    /** The apps' items as the usage report reads them: the item notifier. */
    public ItemChangeNotifier getAppsRepository() {
        return itemChangeNotifier;
    }

    /** A work profile was added or removed: the event goes to the analytics log. */
    public void trackAnalytics() {
        // Logs one fixed event name with no parameters, through the inherited analytics field.
        analytics.logSimpleEvent("managed_profile_changed");
    }
}
