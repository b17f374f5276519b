/*
 * Keeps the launcher's notification dots in step with the notification listener service and the
 * dots preference. When constructed it registers itself with the lifecycle callbacks, the shared
 * preferences and the content provider, which it serves as the source of three prompt cards. The
 * listener service then calls it on connect, disconnect, snapshot changes and new notifications.
 * Group and message changes go out to the registered NotificationDotsListeners, and each group
 * update also starts action suggestions for that app. New notifications become flagged rows that
 * are stored through the repository off the main thread, while the dots and listenerBroken flags
 * decide which cards show.
 */
package app.launcher

import android.app.Notification
import android.content.ComponentName
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.service.notification.NotificationListenerService
import dralalio.launcher.R
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.notification.BuildSuggestionsCoroutine
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import launcher.NotificationItem as ChannelEntry
import app.launcher.NotificationKey as AppKey

/**
 * Building an instance has side effects: init registers it with the container's lifecycle
 * callbacks, preferences and content provider.
 */
class NotificationDotsController(val container: AppDependencies) :
    NotificationListener.Listener, SuggestionsChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener, DotsStateListener {
    val prefs = container.preferences
    val context = container.context
    val repository = container.database.notificationRepository()
    /** A listener may leave while told (a pop-up closing on its group's change), so the list is copied on write. */
    val listeners = java.util.concurrent.CopyOnWriteArrayList<NotificationDotsListener>()
    /**
     * A cached copy of the dots preference, reread only when onSharedPreferenceChanged sees its
     * key. shouldShowPrompt and shouldRestartListener read this cache, not prefs.
     */
    var dotsEnabled = readDotsPref()
    /**
     * Set by restartListener and onSnapshotChanged. It is the first condition for the
     * broken-listener card, which also needs shouldRestartListener to be false.
     */
    var listenerBroken = false

    init {
        val callbacks: HomeActivityLifecycleCallbacks = container.eventTracker.lifecycleCallbacks
        // Adds itself only if it is not already present, so the lifecycle list holds this
        // controller at most once.
        if (!callbacks.listeners.contains(this)) {
            callbacks.listeners.add(this)
        }
        container.preferences.registerOnSharedPreferenceChangeListener(this)
        // Registers this controller for the enable-dots and no-permission prompt types, which
        // createPrompt and shouldShowPrompt answer for.
        container.contentProvider.register(PromptType.NOTIFICATION_ENABLE_DOTS, this)
        container.contentProvider.register(PromptType.NOTIFICATION_NO_PERMISSION, this)
    }

    /**
     * Returns the current notification of an app item's group only when that notification is
     * urgent. Non-app items, apps with no group and a non-urgent current entry all give null.
     */
    fun findNotification(item: LauncherItem?): ChannelEntry? {
        if (item !is AppInfoItem) return null
        return getItemGroup(item.container)?.current?.takeIf { it.isUrgent() }
    }

    fun getItemGroup(key: AppKey): ItemGroup? {
        // Null when the service isn't running, has no snapshot, or the app has no group.
        return NotificationListener.instance?.snapshot?.groups?.get(key)
    }

    suspend fun buildChips(
        setup: LauncherReceiverSetup,
        item: LauncherItem,
        pageWindow: PageWindow
    ): List<ChipListItem> {
        // Callers must pass a negative index, as loadEntries does with -1. The chips then get
        // their own indices 0, 1, 2… from their place in the filtered list.
        require(pageWindow.index < 0)
        if (item !is AppInfoItem) return emptyList()
        val list = getItemGroup(item.container)?.items ?: return emptyList()
        return when {
            list.size >= 2 -> {
                var previous: String? = null
                var prevUrgent = false
                // A summary is skipped while the entry after it shares its group key.
                val entries: List<ChannelEntry> = list.filterIndexed { i, entry ->
                    val channel = entry.groupKey
                    // The look-ahead runs once for each run of equal group keys. When the key
                    // changes, prevUrgent records whether the next item has the same non-null key.
                    // Example with keys [A, A, B], all badged: at index 0 the next key is A, so
                    // prevUrgent is true for both A items and they are kept only if ungrouped. At
                    // index 2 there is no next item, so B is kept.
                    if (previous == null || previous != channel) {
                        val i2 = i + 1
                        prevUrgent = list.size > i2 && list[i2].groupKey.let { it != null && it == channel }
                        previous = channel
                    }
                    // An item needs a positive badge count, and while its run has a same-key
                    // follower it must also be ungrouped. Everything else is dropped.
                    if (entry.badgeCount > 0) {
                        if (!prevUrgent || !entry.grouped) return@filterIndexed true
                    }
                    false
                }
                // Every chip's heads-up flag is true only when the filter leaves exactly one
                // entry.
                val isHeadsUp = entries.size == 1
                // State holders are built on the default dispatcher. Each chip's window keeps the
                // caller's page and position plus its index in the filtered list.
                val result = withContext(Dispatchers.Default) {
                    entries.mapIndexed { index, entry ->
                        val holder = entry.getStateHolder()
                        ChipListItem(setup, entry, holder, PageWindow(pageWindow.page, pageWindow.position, index), false, isHeadsUp)
                    }
                }
                result
            }
            list.isNotEmpty() -> {
                // A lone item yields nothing unless it is badged and ungrouped. Otherwise it
                // becomes one heads-up chip at index 0.
                val first = list[0].takeIf { it.badgeCount > 0 && !it.grouped } ?: return emptyList<ChipListItem>()
                val single = withContext(Dispatchers.Default) {
                    listOf(first).map { it.getStateHolder() }
                }
                listOf(ChipListItem(setup, first, single.first(), PageWindow(pageWindow.page, pageWindow.position, 0), false, true))
            }
            else -> emptyList()
        }
    }

    fun restartListener() {
        // When shouldRestartListener holds (a service instance exists, dots are off, or the
        // listener isn't enabled in settings), the flag becomes true and nothing is scheduled.
        listenerBroken = shouldRestartListener()
        if (listenerBroken) {
            return
        }
        container.launch {
            // The check is repeated after the ten-second wait because the service or the settings
            // may have changed meanwhile.
            delay(10000)
            if (shouldRestartListener()) {
                listenerBroken = true
                return@launch
            }
            // Toggle the component so the system rebinds the listener service.
            try {
                val pm = context.packageManager
                val componentName = ComponentName(context, NotificationListener::class.java)
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                // requestRebind runs only behind the feature flag; the disable/enable pair runs
                // either way.
                if (FeatureFlags.canRequestRebind) {
                    NotificationListenerService.requestRebind(componentName)
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }

            // Five seconds after the rebind attempt the flag is set whatever the outcome, and the
            // broken-listener prompt type is registered.
            delay(5000)
            listenerBroken = true
            container.contentProvider.register(PromptType.NOTIFICATION_LISTENER_BROKEN, this@NotificationDotsController)
        }
    }

    override fun onListenerConnected(time: Long) {
        // Installs this controller as the service's static listener, then passes the live
        // instance, if there is one, to updateStatus.
        NotificationListener.listener = this
        NotificationListener.instance?.let { NotificationListener.updateStatus(it, this) }
    }

    override fun onSnapshotChanged(snapshot: NotificationSnapshot) {
        // Every snapshot change sets the broken flag and registers the prompt types. It then
        // reports each app key in the snapshot to every dots listener as changed.
        listenerBroken = true
        container.contentProvider.apply {
            register(PromptType.NOTIFICATION_LISTENER_BROKEN, this@NotificationDotsController)
            register(PromptType.NOTIFICATION_NO_PERMISSION, this@NotificationDotsController)
            register(PromptType.NOTIFICATION_ENABLE_DOTS, this@NotificationDotsController)
            register(PromptType.NOTIFICATION_LISTENER_BROKEN, this@NotificationDotsController)
        }

        snapshot.groups.keys.forEach {
            listeners.forEach { l -> l.onGroupUpdated(it, true) }
        }
    }

    override fun onNotificationsUpdated(entries: List<ChannelEntry>) {
        // Nothing is launched for an empty list. Otherwise rows are built and saved on the default
        // dispatcher.
        if (entries.isEmpty()) return
        container.launch(Dispatchers.Default) {
            val listx = ArrayList<NotificationItem>()
            entries.forEach {
                // Grouped entries, entries whose type is in highImportanceCodes, and users whose
                // serial number is -1 produce no row.
                if (!it.grouped) {
                    val type = it.type
                    // An ungrouped entry with no type throws here, inside the coroutine, which
                    // ends the batch before insertAll.
                    require(type != null)
                    if (!ChannelEntry.highImportanceCodes.contains(type)) {
                        val when1 = container.componentRegistry.serialNumberOf(it.wrapper.user)
                        if (when1 != -1L) {
                            // Flags pack entry traits as bits: 1 call, 2 group key, 4 bubble, 8
                            // group setting, 0x10 person, 0x20 media style, 0x40 system. A call
                            // with a group key and a person gives 1 or 2 or 0x10 = 0x13.
                            var flags = 0
                            if (it.isCall) flags = flags or 1
                            if (it.groupKey != null) flags = flags or 2
                            // The bubble bit needs both the feature flag and FLAG_BUBBLE in the
                            // notification's flags.
                            if (FeatureFlags.supportsBubbles && (it.notification.flags and Notification.FLAG_BUBBLE) == Notification.FLAG_BUBBLE) {
                                flags = flags or 4
                            }
                            if (it.settings.isGroup) flags = flags or 8
                            if (it.isMediaStyle) flags = flags or 0x20
                            if (it.hasPerson) flags = flags or 0x10
                            if (it.settings.isSystem) flags = flags or 0x40
                            listx += NotificationItem(
                                it.key,
                                it.wrapper.packageName,
                                when1,
                                it.postTime,
                                it.notification.`when`,
                                it.lastUpdated,
                                container.clockFormatter.timeZoneOffset,
                                it.settings.channelId,
                                it.settings.parentChannelId,
                                it.settings.name?.toString(),
                                it.importance,
                                it.settings.userSentiment,
                                type,
                                it.category,
                                it.notification.shortcutId,
                                flags
                            )
                        }
                    }
                }

            }
            try {
                // All rows go in one insertAll call. If it throws, the error is logged and the
                // batch is not stored.
                repository.insertAll(listx)
            } catch (e: Exception) {
                ExceptionLogger.logException(e)
            }
        }
    }

    /**
     * Each call builds a new helper around this controller and the container; nothing is cached.
     */
    fun getStateHolder(): NotificationAccessHelper = NotificationAccessHelper(this, container)

    override fun onListenerDisconnected() {
        // Clears the static listener and, if the service instance is still present, detaches its
        // snapshot and message-tracker listeners.
        NotificationListener.listener = null
        NotificationListener.instance?.let { service -> service.snapshot.setListener(null)
                service.messageTracker.listener = null }
    }

    override fun createPrompt(type: PromptType, actionHandler: ItemViewHolder.CardActionHandler): ItemViewHolder {
        // Any type other than the three handled here throws SwitchCaseException.
        return when (type) {
            PromptType.NOTIFICATION_NO_PERMISSION -> ItemViewHolder(
                actionHandler,
                R.string.notification_onboarding_title,
                buttonText = R.string.button_great,
                icon = R.drawable.ic_message_24dp,
                onClick = { _, _ -> showDialog() }
            )
            PromptType.NOTIFICATION_ENABLE_DOTS -> ItemViewHolder(
                actionHandler,
                R.string.notification_dots_enable_title_long,
                buttonText = R.string.button_enable,
                icon = R.drawable.ic_switch_on_24dp,
                onClick = { _, _ ->
                    getStateHolder().let { state ->
                        val dialogManager: DialogManager = state.owner.dialogManager
                        // The enable-dots card opens NotificationDotsDialog, while the permission
                        // card goes through showDialog and the onboarding dialog.
                        dialogManager.show(callback = NotificationDotsDialog(state))
                    }
                }
            )
            PromptType.NOTIFICATION_LISTENER_BROKEN -> {
                ItemViewHolder(
                    actionHandler,
                    R.string.dialog_notifications_broken_title,
                    buttonText = R.string.dialog_notifications_broken_info_button,
                    icon = R.drawable.ic_message_24dp,
                    onClick = { _, _ ->
                        getStateHolder().let { state ->
                            val str = Build.MANUFACTURER.lowercase(Locale.ROOT)
                            // The help address ends in the device maker's lowercased name when it
                            // is one of the listed names, and in "general" for any other.
                            ToastHelper.concat("https://dontkillmyapp.com/", (when (str) {
                                "huawei", "samsung", "oneplus", "xiaomi", "meizu", "asus", "wiko", "lenovo", "oppo", "nokia", "sony", "google", "htc" -> str
                                else -> "general"
                            })).let { url ->
                                val text = StringBuilder()
                                    .append(state.context.getString(R.string.dialog_notifications_broken_text_explanation))
                                    .append('\n')
                                    .append(state.context.getString(R.string.dialog_notifications_broken_text_link, "dontkillmyapp.com", state.context.getString(R.string.app_name_untranslated)))
                                    .append('\n')
                                    .append('(')
                                    .append(state.context.getString(R.string.dialog_notifications_broken_text_restart))
                                    .append(')')
                                state.owner.dialogManager.show(callback = BrokenNotificationsAction(state, text, url))
                            }
                        }
                    }
                )
            }
            else -> throw SwitchCaseException(type)
        }
    }

    override fun shouldShowPrompt(status: PromptType): Boolean {
        return when (status) {
            PromptType.NOTIFICATION_NO_PERMISSION ->
                dotsEnabled && !canReadNotifications()
            // Shows only when dots are on, the badging setting is supported and reads other than 1
            // (a missing value counts as 1), and notifications can be read.
            PromptType.NOTIFICATION_ENABLE_DOTS ->
                dotsEnabled && (FeatureFlags.supportsBadgingSetting &&
                        Settings.Secure.getInt(container.context.contentResolver, "notification_badging", 1) != 1) &&
                        canReadNotifications()
            PromptType.NOTIFICATION_LISTENER_BROKEN -> {
                val isDebug = LauncherApplication.isDebug
                // Needs the broken flag and shouldRestartListener false, which means no service
                // instance while dots are on and the listener is enabled in settings.
                listenerBroken && !shouldRestartListener()
            }
            else -> throw SwitchCaseException(status)
        }
    }

    /** The notification onboarding card's button: the dialog that turns dots on and asks for access. */
    fun requestEnable() = showDialog()

    fun showDialog() {
        // Builds a fresh state holder and shows the onboarding dialog through its owner's dialog
        // manager.
        getStateHolder().let { state ->
            state.owner.dialogManager.show(callback = OnboardingDialogConfigurer(state))
        }
    }

    override fun onMessage(message: MessageTracker.Message) {
        // Every dots listener receives each message in list order.
        listeners.forEach { it.onMessage(message) }
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, s: String?) {
        // Only the dots key matters. It refreshes the cached flag, registers all three prompt
        // types again and then calls restartListener.
        if (s != null && s == "dralalio.launcher.key.NOTIFICATION_DOTS") {
            dotsEnabled = readDotsPref()
            container.contentProvider.apply {
                register(PromptType.NOTIFICATION_NO_PERMISSION, this@NotificationDotsController)
                register(PromptType.NOTIFICATION_ENABLE_DOTS, this@NotificationDotsController)
                register(PromptType.NOTIFICATION_LISTENER_BROKEN, this@NotificationDotsController)
            }
            restartListener()
        }
    }

    override fun onGroupUpdated(key: AppKey, changed: Boolean) {
        // Listeners hear of the change first, and suggestions for the same app start afterwards.
        listeners.forEach { it.onGroupUpdated(key, changed) }
        suggestActions(key)
    }

    /**
     * The app's notifications not looked at yet get the actions the system's text classifier
     * suggests for their text (a link, a number...); each one that gets any is posted again with
     * them, in place of the one it replaces while that is still posted.
     */
    fun suggestActions(key: AppKey) {
        // Returns without work when the service or the app's group is absent.
        val service = NotificationListener.instance ?: return
        val group = service.snapshot.groups[key] ?: return
        // The batch takes a copy of the items, so later changes to the group don't alter what the
        // suggestion work reads.
        val batch = NotificationBatch(ArrayList(group.items))
        container.launch {
            @Suppress("UNCHECKED_CAST")
            val suggested = withContext(Dispatchers.Default,
                BuildSuggestionsCoroutine(batch, null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<ChannelEntry>)
            for (entry in suggested) {
                // A result is added only while the snapshot still maps the key to the same group
                // object and the group still contains that entry. A group replaced during the
                // background work gets nothing.
                if (service.snapshot.groups[key] === group && group.items.contains(entry)) group.addItem(entry)
            }
        }
    }

    fun isListenerEnabled(): Boolean {
        // The secure setting lists the enabled listeners. Either the full or the short flattened
        // component name may appear in it as a substring, and a missing setting counts as not
        // enabled.
        val string = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        if (string != null) {
            val listener = ComponentName(context, NotificationListener::class.java)
            if (string.contains(listener.flattenToString()) || string.contains(listener.flattenToShortString())) {
                return true
            }
        }
        return false
    }

    /**
     * Dots default to off when the key was never written.
     */
    fun readDotsPref(): Boolean = prefs.getBoolean("dralalio.launcher.key.NOTIFICATION_DOTS", false)

    /**
     * A running service instance counts as access even when the settings check would fail.
     */
    fun canReadNotifications(): Boolean = NotificationListener.instance != null || isListenerEnabled()

    fun shouldRestartListener(): Boolean = NotificationListener.instance != null || !dotsEnabled || !isListenerEnabled()

    fun setDotsEnabled(appState: AppDependencies, enabled: Boolean) {
        // dotsEnabled is not set here. It changes only when onSharedPreferenceChanged sees the
        // dots key, after which appState's change notifier is told.
        ToastHelper.putBoolean(prefs, "dralalio.launcher.key.NOTIFICATION_DOTS", enabled)
        appState.changeNotifier.notifyChanged(16, true)
    }

    fun wrapWithDots(setup: LauncherReceiverSetup, view: PreferenceItem): PreferenceItem {
        var view = view
        // Unwraps a view that is already a dots holder to its inner item. It wraps that item again
        // only when an urgent notification is found, so the result has at most one wrapper, and a
        // cleared notification strips it.
        val notification = findNotification(view.item)
        val itemView = (if (view is ExpandableChildViewHolder) view.item else view)
        if (notification != null && notification.isUrgent()) {
            // Icon views pass their own dot style and gravity; other views get 1 and 0.
            view = if (itemView is IconItemView) {
                ExpandableChildViewHolder(setup, itemView, notification, itemView.dotStyle, itemView.dotGravity)
            } else {
                ExpandableChildViewHolder(setup, itemView, notification, 1, 0)
            }
        } else {
            view = itemView
        }
        return view
    }

    /**
     * The pop-up's notification rows of [item] (the item pop-up reads them as its entries): the
     * chips of its notifications, on the page the load options name.
     */
    suspend fun loadEntries(components: AppComponents, item: LauncherItem, options: LoadOptions): List<ChipListItem> =
        buildChips(components as LauncherReceiverSetup, item, PageWindow(options.flags, 0, -1))

    /** The display state of the notification an app item shows in its pop-up row, if it has one. */
    fun getStateHolder(item: LauncherItem): ContentStateHolder? =
        (item as? AppInfoItem)?.let { getItemGroup(it.container)?.current?.getStateHolder() }

    /**
     * Dots listeners hear both group updates and messages through the listeners list.
     */
    interface NotificationDotsListener : NotificationSnapshot.Listener, MessageTracker.Listener

    companion object
}
