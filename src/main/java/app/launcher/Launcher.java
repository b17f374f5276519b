/*
 * Application component that takes its services from the dependency container's root scope and
 * then registers itself there as the Launcher definition. The constructor looks up eight services
 * by type, stores each under one or more extra field names, and then, holding the root scope's
 * lock, searches for an existing Launcher definition. If one is found it throws
 * DefinitionOverrideException; otherwise it saves a definition whose factory returns this
 * instance. The getters and the two trailing fields expose the same objects under the names their
 * readers use.
 */
package app.launcher;

import dralalio.launcher.widget.WidgetManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.koin.core.error.DefinitionOverrideException;

public class Launcher extends AppComponent {
  public final CalendarEventHelper appStore;
  public final WeatherRepository flowKeyValueRepository;
  public final UsageTracker sensorProcessor;
  public final PackageShortcutWatcher singleInitializer;
  public final SyncManager syncManager;
  public final SesameIntegration fusedBatteryProvider;
  public final ShortcutPinner batchSizeProvider;
  public final WidgetManager crashReporter;
  // The same services under the names their users read.
  public final CalendarEventHelper calendarHelper;
  public final WeatherRepository weather, weatherRepository;
  public final ShortcutPinner shortcutPinner, launcherRepository, pinner;
  public final WidgetManager widgetManager;
  public final PackageShortcutWatcher packageWatcher, shortcutWatcher, shortcutUpdater;

  public Launcher() throws DefinitionOverrideException {
    // Each lookup passes only a type and null for the other two arguments; the lookups after this
    // one fetch the root scope again.
    LayerState rootScope = CoroutineUtils.getContainer().scopeRegistry.getRootScope();
    ClassReference appStoreType = TypeReference.get(CalendarEventHelper.class);
    // Stays null unless the scan below finds a definition that matches Launcher.
    Object found = null;
    appStore = (CalendarEventHelper) rootScope.get(appStoreType, null, null);
    flowKeyValueRepository = (WeatherRepository) CoroutineUtils.getContainer().scopeRegistry
        .getRootScope().get(TypeReference.get(WeatherRepository.class), null, null);
    sensorProcessor = (UsageTracker) CoroutineUtils.getContainer().scopeRegistry
        .getRootScope().get(TypeReference.get(UsageTracker.class), null, null);
    singleInitializer = (PackageShortcutWatcher) CoroutineUtils.getContainer().scopeRegistry
        .getRootScope().get(TypeReference.get(PackageShortcutWatcher.class), null, null);
    syncManager = (SyncManager) CoroutineUtils.getContainer().scopeRegistry
        .getRootScope().get(TypeReference.get(SyncManager.class), null, null);
    fusedBatteryProvider = (SesameIntegration) CoroutineUtils.getContainer().scopeRegistry
        .getRootScope().get(TypeReference.get(SesameIntegration.class), null, null);
    batchSizeProvider = (ShortcutPinner) CoroutineUtils.getContainer().scopeRegistry
        .getRootScope().get(TypeReference.get(ShortcutPinner.class), null, null);
    crashReporter = (WidgetManager) CoroutineUtils.getContainer().scopeRegistry
        .getRootScope().get(TypeReference.get(WidgetManager.class), null, null);

    // The aliases point at the objects already looked up, so nothing is fetched twice.
    calendarHelper = appStore;
    weather = weatherRepository = flowKeyValueRepository;
    shortcutPinner = launcherRepository = pinner = batchSizeProvider;
    widgetManager = crashReporter;
    packageWatcher = shortcutWatcher = shortcutUpdater = singleInitializer;

    // Register this instance in the root scope, refusing to replace an existing definition.
    DependencyContainer container = CoroutineUtils.getContainer();
    ListTransform transform = ListTransform.INSTANCE;
    // Launcher is the only secondary type; ListTransform maps it into the bound types of the new
    // definition.
    List secondaryTypes = Collections.singletonList(TypeReference.get(Launcher.class));
    LayerState scope = container.scopeRegistry.getRootScope();
    List boundTypes = CollectionUtils.transform(secondaryTypes, transform);
    // Holding the scope's lock across both the search and the save keeps two Launchers built at
    // once from each finding no definition and each registering.
    synchronized (scope) {
      DefinitionSet definitionSet = scope.definitionSet;
      ClassReference launcherType = TypeReference.get(Launcher.class);
      Iterator iterator = definitionSet.definitions.iterator();
      while (iterator.hasNext()) {
        Object candidate = iterator.next();
        if (((BeanDefinition) candidate).matches(launcherType, null, definitionSet)) {
          found = candidate;
          break;
        }
      }
      BeanDefinition existing = (BeanDefinition) found;
      if (existing != null) {
        // A second Launcher built against the same container fails here, after its services have
        // already been looked up.
        throw new DefinitionOverrideException("Trying to override existing definition '" + existing
            + "' with new definition typed '" + launcherType + "'");
      }
      // The factory ignores its arguments, so any resolution of Launcher through this definition
      // yields this very object.
      DefinitionFactory factory = new DefinitionFactory(this);
      ScopeHandle options = new ScopeHandle(false, false);
      BeanDefinition definition =
          new BeanDefinition<>(definitionSet, launcherType, null, factory, 1, boundTypes, options, null, null, 384);
      definitionSet.save(definition, false);
      // The definition is saved to the set before the instance registry is told of it.
      scope.instanceRegistry.register(definition, true);
    }
  }

  /** The widget manager as the start reads it: started once at launch (its host listens). */
  public final WidgetManager getMonitor() {
    return crashReporter;
  }

  /** The shortcut pinner as the start-up migration reads it (shortcuts.reinitialize). */
  public final ShortcutPinner getShortcuts() {
    return batchSizeProvider;
  }

  @Override
  public final PackageShortcutWatcher getRepository() {
    // The same watcher object as singleInitializer, packageWatcher, shortcutWatcher and
    // shortcutUpdater.
    return packageWatcher;
  }

  /** The wallpaper theme as the system broadcasts read it: marked dirty when the wallpaper changes. */
  public final WallpaperThemeManager wallpaperState = wallpaperThemeManager;
  /** The hub as the work-profile broadcast reads it. */
  public final AppDependencies appDependencies = this;
}
