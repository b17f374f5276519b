/*
 * Adds, binds, configures, stores, updates and removes home-screen app widgets, joining the
 * platform AppWidgetManager and the launcher's widget host to the widget table in the database.
 * addWidget drives the main path: it checks Pro state and asks for confirmation, bindWidget
 * allocates and binds a host id, configureWidget runs the provider's setup activity, and
 * createWidget stores a row and adds the resulting WidgetItem. Both activity steps suspend on the
 * tracked activity until a result with their request code arrives, so they must run in a
 * coroutine. Removal and update launch coroutines on appComponent and return at once.
 * getInstalledProviders and getWidgetItems list the providers a picker can offer.
 */
package dralalio.launcher.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import app.launcher.AppComponent
import app.launcher.AppConfig
import app.launcher.DialogResult
import app.launcher.FeatureFlags
import app.launcher.IndexKeyBuilder
import app.launcher.LauncherReceiverSetup
import app.launcher.NotificationKey
import app.launcher.WidgetBinder
import app.launcher.WidgetData
import app.launcher.WidgetEntry
import app.launcher.WidgetItem
import app.launcher.DeferredResult
import app.launcher.awaitActivity
import app.launcher.awaitActivityResult
import app.launcher.logException
import app.launcher.reportException
import dralalio.launcher.R
import dralalio.launcher.util.EntityException
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class WidgetManager(val appComponent: AppComponent) {

    val context = appComponent.context
    val userProvider = appComponent.users
    val settings = appComponent.gridSaver

    val appWidgetManager = AppWidgetManager.getInstance(context)
    val host = LauncherAppWidgetHost(appComponent)
    val widgetHost get() = host

    val isNotSafeMode: Boolean
        get() = !context.packageManager.isSafeMode

    /**
     * Last check addWidget runs after binding and configuring; returning false frees the new host
     * id and stores nothing.
     */
    fun interface WidgetValidator {
        fun isValid(): Boolean
    }

    /**
     * The only failure addWidget catches; its cause is the exception that stopped creation, or
     * null for a refusal or failed check.
     */
    class WidgetCreationException(e: Exception? = null) : Exception(e)

    /**
     * Returns true with no dialog when the request needs no confirmation; otherwise only the
     * positive button gives true, so a negative or dismissed dialog gives false. replace picks the
     * pop-up wording.
     */
    suspend fun confirmReplace(request: DeferredResult, replace: Boolean): Boolean {
        if (!request.shouldConfirm) {
            return true
        }
        val result = appComponent.dialogManager.awaitResult {
                title = context.getText(R.string.dialog_widgets_favorites_replace_title)
                message = context.getText(if (replace) R.string.dialog_popup_widget_replace_text else R.string.dialog_widgets_favorites_replace_text)
                setPositiveButton(R.string.dialog_widgets_favorites_replace_positive)
                negativeText = context.getText(R.string.dialog_widgets_favorites_replace_negative)
        }
        return result == DialogResult.POSITIVE
    }

    @Throws(WidgetCreationException::class)
    suspend fun createWidget(id: Int, info: AppWidgetProviderInfo, replace: Boolean): WidgetItem {
        // This check sits outside the try, so an invalid id raises IllegalArgumentException, not
        // WidgetCreationException.
        require(id != -1) { "id invalid" }
        try {
            return appComponent.itemChangeNotifier.runWith {
                // Both values depend only on replace: 2 and 128 for a pop-up widget, 0 and 0
                // otherwise.
                val dataArg = if (replace) 2 else 0
                val dataSource = if (replace) 128 else 0
                val dao = appComponent.database.widgetDao()
                val keyBuilder = IndexKeyBuilder(appComponent)
                val provider = info.provider ?: throw EntityException("provider null")
                val label = appComponent.users.badgedLabel(
                    info.loadLabel(appComponent.context.packageManager),
                    info.profile
                )
                val packageName = provider.packageName
                val className = provider.className
                val serial = appComponent.users.serialNumber(info.profile)
                // Height of the widget in dp, as WidgetItem reads the column
                val heightSpan = (appComponent.dimensions.fromPixels(info.minHeight) /
                        appComponent.dimensions.rowHeight).roundToInt()
                val searchKey = keyBuilder.build(label)
                // The row starts with key 0 and width 100; heightSpan is minHeight after
                // fromPixels divided by rowHeight and rounded, so 180 over a row height of 70
                // gives 2.57, stored as 3.
                val data = WidgetData(
                    0,
                    packageName,
                    className,
                    serial,
                    System.currentTimeMillis(),
                    id,
                    label,
                    searchKey,
                    100,
                    heightSpan,
                    dataArg,
                    dataSource,
                )
                dao.insert(data)
                // The real key is read back by appWidgetId; if no row is found the EntityException
                // becomes a WidgetCreationException and nothing is added.
                data.key = dao.findKey(data.appWidgetId) ?: throw EntityException("No id allocated")
                WidgetItem(appComponent, data).also { item ->
                    add(item)
                }
            }
        } catch (e: EntityException) {
            throw WidgetCreationException(e)
        }
    }

    fun deleteWidgetId(id: Int) {
        if (id != -1) {
            host.deleteAppWidgetId(id)
        }
    }

    /**
     * With no filter every user profile's providers are gathered; with a filter only its profile
     * is asked, by package when widgetsEnabled is on, or as the whole profile list narrowed by
     * AppWidgetPackageFilter.
     */
    fun getInstalledProviders(filter: NotificationKey?, replace: Boolean): List<AppWidgetProviderInfo> {
        val installed: List<AppWidgetProviderInfo> = try {
            if (filter == null) {
                userProvider.users().fold(mutableListOf<AppWidgetProviderInfo>()) { acc, user ->
                    acc.addAll(appWidgetManager.getInstalledProvidersForProfile(user))
                    acc
                }
            } else {
                if (FeatureFlags.widgetsEnabled) {
                    appWidgetManager.getInstalledProvidersForPackage(filter.packageName, filter.user)
                } else {
                    appWidgetManager.getInstalledProvidersForProfile(filter.user).toMutableList().apply {
                        retainAll { app.launcher.AppWidgetPackageFilter(filter).invoke(it) as Boolean }
                    }
                }
            }
        } catch (tooLarge: TransactionTooLargeException) {
            // A provider list too large for the binder call yields an empty list instead of an
            // exception.
            emptyList()
        }

        // The maker check reads a vendor property through reflection on SystemProperties: a
        // missing or empty property gives an empty string and turns the extra filtering off, while
        // a reflection failure is logged, gives null and leaves it on.
        val isHuawei = Build.MANUFACTURER.equals("huawei", ignoreCase = true)
        val isNormalHuawei = if (isHuawei) {
            val emuiVersion = try {
                val clazz = Class.forName("android.os.SystemProperties")
                val get = clazz.getDeclaredMethod("get", String::class.java)
                (get.invoke(null, "ro.build.version.emui") as String?)?.takeIf { it.isNotEmpty() } ?: ""
            } catch (e: Exception) {
                logException(e)
                null
            }
            emuiVersion == null || emuiVersion.isNotEmpty()
        } else {
            false
        }

        // Without the maker match or replace the list is returned unfiltered.
        return if (isNormalHuawei || replace) {
            installed.filter { info ->
                val noPopupReplacement = !replace
                // A provider counts as system only when hideSystem is on and its HIDE_FROM_PICKER
                // bit is set; such providers are dropped only when replace is true.
                val systemApp = FeatureFlags.hideSystem && info.widgetFeatures and AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER == AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER
                when {
                    noPopupReplacement || !systemApp -> {
                        // On a matching device packages named after the maker or starting with
                        // com.android. are also dropped, so a provider in com.android.calendar
                        // goes whatever replace is.
                        if (isNormalHuawei) {
                            val packageName = info.provider.packageName
                            !packageName.equals("huawei", ignoreCase = true) &&
                                        !packageName.startsWith("com.android.")
                        }
                        else true
                    }
                    else -> false
                }
            }
        } else {
            installed
        }
    }

    suspend fun addWidget(
        source: LauncherReceiverSetup,
        relatedEntry: WidgetEntry,
        request: DeferredResult,
        options: Bundle = Bundle(),
        prompt: Boolean = true,
        validator: WidgetValidator? = null,
    ): WidgetItem? {
        // Any request other than the grid's headerNode counts as a pop-up; this drives the Pro
        // check, the dialog text and the stored row values.
        val isPopup = request != settings.headerNode
        // Widgets in pop-ups are part of Pro: without it they are refused and the Pro feature
        // sheet (widget title) is shown instead.
        if (isPopup && !appComponent.proManager.getState().isPro) {
            source.iconPackManager.showPromptFromDialog(true)
            return null
        }
        if (!confirmReplace(request, isPopup)) {
            return null
        }

        val info = relatedEntry.providerInfo
        // A null id means binding was refused or could not be asked, and nothing is written.
        val id = bindWidget(info, options) ?: return null

        // Configuration runs only when prompt is true and the provider declares a configure
        // activity; a cancelled or failed setup frees the id and reports the error.
        if (prompt) {
            try {
                if (info.configure != null) {
                    configureWidget(id)
                }
            } catch (e: WidgetCreationException) {
                deleteWidgetId(id)
                reportException(e, context)
                return null
            }
        }

        return try {
            // A validator turning false after configuration is handled like a creation failure:
            // the id is freed and null returned.
            if (validator?.isValid() == false) {
                throw WidgetCreationException()
            }

            // The new widget is created before the request's current widget is removed, so a
            // failed creation leaves the old one in place.
            createWidget(id, info, isPopup).also {
                request.currentWidget()?.let(::removeWidget)
                request.applyTo(it)
            }
        } catch (e: WidgetCreationException) {
            deleteWidgetId(id)
            reportException(e, context)
            null
        }
    }

    suspend fun bindWidget(
        info: AppWidgetProviderInfo,
        options: Bundle,
    ): Int? {
        // The activity reference is taken before an id is allocated; if the activity is gone when
        // the dialog is needed, null is returned.
        val activityRef = appComponent.eventTracker.awaitActivity()
        val provider = info.provider
        val id = host.allocateAppWidgetId()

        // When the launcher may bind this provider directly the id is returned with no UI.
        if (appWidgetManager.bindAppWidgetIdIfAllowed(id, provider, options)) {
            return id
        }
        // Otherwise the system bind dialog gets the id, provider and the provider's profile, and
        // the call suspends until a result with the bind request code arrives.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.profile)
        }
        val result = try {
            val activity = activityRef.get() ?: return null
            activity.startActivityForResult(intent, TaskId.REQUEST_BIND_APPWIDGET)
            appComponent.eventTracker.awaitActivityResult(TaskId.REQUEST_BIND_APPWIDGET)
        } catch (e: ActivityNotFoundException) {
            return null
        }
        // Only RESULT_OK keeps the id; a denial or missing result deletes it from the host first.
        if (result != null && result.resultCode == Activity.RESULT_OK) {
            return id
        }
        deleteWidgetId(id)
        return null
    }

    fun updateWidget(
        item: WidgetItem,
        position: Int? = null,
        width: Int? = null,
        height: Int? = null,
        flags: Int? = null,
        displayFlags: Int? = null,
    ) {
        // The WidgetBinder runs in a coroutine on appComponent, so the change is not applied when
        // this returns.
        appComponent.launch {
            WidgetBinder(this@WidgetManager, item, position, width, height, flags, displayFlags)()
        }
    }

    fun saveGrid(entry: WidgetItem) {
        appComponent.launch {
            // The host id is released first, then inside runWith the row is deleted on the IO
            // dispatcher before the item is removed by its key.
            deleteWidgetId(entry.appWidgetId)
            appComponent.itemChangeNotifier.runWith {
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    appComponent.database.widgetDao().delete(entry.key.id)
                }
                remove(entry.key, false)
            }
        }
    }

    /** The components, as the widget views read them. */
    val components get() = appComponent

    /** Removes a placed widget: its host id, then its row (as saveGrid). */
    fun remove(item: WidgetItem) = saveGrid(item)

    /**
     * Same path as remove; addWidget uses it for the widget a request replaces.
     */
    fun removeWidget(item: WidgetItem) = saveGrid(item)

    /** Stores a widget's changed fields and shows it again (as updateWidget). */
    @JvmOverloads
    fun refreshWidget(
        item: WidgetItem,
        position: Int? = null,
        width: Int? = null,
        height: Int? = null,
        flags: Int? = null,
        displayFlags: Int? = null,
    ) = updateWidget(item, position, width, height, flags, displayFlags)

    @Throws(WidgetCreationException::class)
    suspend fun configureWidget(id: Int) {
        val activityRef = appComponent.eventTracker.awaitActivity()
        try {
            val activity = activityRef.get() ?: throw WidgetCreationException()
            // Any result other than RESULT_OK, a missing activity or any exception thrown here
            // ends as a WidgetCreationException.
            host.startAppWidgetConfigureActivityForResult(activity, id, 0, TaskId.REQUEST_CONFIGURE_APPWIDGET, null)
            val result = appComponent.eventTracker.awaitActivityResult(TaskId.REQUEST_CONFIGURE_APPWIDGET)
            if (result.resultCode != Activity.RESULT_OK) {
                throw WidgetCreationException()
            }
        } catch (e: Exception) {
            throw WidgetCreationException(e)
        }
    }

    /**
     * Each entry's index is its position in the filtered list, so indices shift when the filter or
     * replace changes.
     */
    fun getWidgetItems(appComp: AppConfig, key: NotificationKey?, replace: Boolean): List<WidgetEntry> {
        return getInstalledProviders(key, replace).mapIndexed { index, info -> WidgetEntry(appComp, index, info) }
    }

    /**
     * Two distinct request codes keep bind and configure results apart in awaitActivityResult.
     */
    private object TaskId {
        const val REQUEST_BIND_APPWIDGET = 5398
        const val REQUEST_CONFIGURE_APPWIDGET = 5397
    }

    companion object {
        /** refreshWidget in the form Java callers use: the mask's bits mark the arguments left to their defaults (null). */
        @JvmStatic
        fun refreshWidget(manager: WidgetManager, item: WidgetItem, position: Int?, width: Int?, height: Int?, flags: Int?,
                          displayFlags: Int?, mask: Int, marker: Any?) =
            manager.refreshWidget(item, position, width, height, flags, displayFlags)
    }

    /**
     * Started once at launch (StartupManager): the widget host listens for widget updates from
     * then on, so the placed widgets get live views. In safe mode the host stays off and the
     * widgets show their placeholders.
     */
    fun start() {
        // In safe mode the host never starts listening.
        if (isNotSafeMode) host.startListening()
    }

    /**
     * Stores a placed widget's new restore flags and, when given, the host id it is bound under
     * now (the home widget row during a restore); its item is read back so the row binds it again.
     */
    fun updateItem(item: WidgetItem, flags: Int? = null, appWidgetId: Int? = null) {
        // The row is read, copied with appWidgetId and flags replaced only where given, written
        // back and read again, all on the IO dispatcher.
        appComponent.launch {
            appComponent.itemChangeNotifier.runWith {
                val components = notifier.components
                val stored = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                    val dao = components.database.widgetDao()
                    val row = dao.getById(item.key.id) ?: return@withContext null
                    dao.update(WidgetData(row.key, row.packageName, row.className, row.user, row.timeStamp,
                        appWidgetId ?: row.appWidgetId, row.label, row.normalizedLabel, row.width, row.height,
                        row.alignment, flags ?: row.flags))
                    dao.getById(row.key)
                }
                // A missing row adds nothing; otherwise a fresh WidgetItem built from the stored
                // row is added.
                if (stored != null) add(WidgetItem(components, stored))
            }
        }
    }
}
