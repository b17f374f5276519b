/*
 * Builds and maintains the home page's list of cards: clock, widget, media player, tutorial
 * prompts and item suggestions. It keeps that list in step with item stores, preferences, media
 * sessions, purchase state and grid changes. The constructor fills hsiList from the suggestion
 * providers, adds the clock and widget cards, and registers its listeners; only then does it set
 * initialized, so item callbacks arriving earlier are ignored. Later changes find their slot by
 * binary search with hsiComparator, so the list is relied on to stay in that order. When the page
 * is visible, each change is reported to the adapter at the same index. The page also drives the
 * search button beside it: its icon, click, long click and swipe.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.collection.ArraySet as CompactSet
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.launch

class AtAGlancePage(
    setup: LauncherReceiverSetup,
    adapter: HomeTileAdapter
) : ItemBase(setup, LauncherScreen.HOME, intArrayOf(4, 6, 9, 1, 7, 10, 11, 5)),
    ScreenReceiver.Listener,
    TutorialListener,
    ItemRepository.Listener,
    SharedPreferences.OnSharedPreferenceChangeListener,
    MediaWatcher.Listener,
    TutorialProvider,
    HsiFactory.Listener,
    ProPurchaseManager.StateListener {

    companion object

    /**
     * Orders home entries by the priority of their kind, then by their own order value. Both
     * arguments are cast to HomeHsi, so any other entry throws ClassCastException. Example: with
     * equal priorities and orders 3 and 5, the result is -2, so the first entry sorts ahead. A
     * result of 0 makes binary search treat two entries as the same slot, which is how updateHsi
     * decides between replacing and inserting.
     */
    class HsiComparator : Comparator<Hsi> {
        override fun compare(o1: Hsi, o2: Hsi): Int {
            val h1 = o1 as HomeHsi
            val h2 = o2 as HomeHsi
            val ret = HsiKinds.priority(h1.kind()) - HsiKinds.priority(h2.kind())
            return if (ret == 0) h1.order() - h2.order() else ret
        }
    }

    /**
     * The clock card last put into the list by updateClockHsi; scrollToAtAGlanceHsi finds its
     * position by equality with this reference.
     */
    @JvmField
    var clockHsi: ClockHsi? = null

    /**
     * The media player card now in the list, or null. It is changed only through
     * setMediaController, so the old card's callbacks are always dropped first.
     */
    @JvmField
    var mediaHsi: MediaControlCard? = null

    /**
     * Loaded by loadHideDesktopLabels. While true, every newly built suggestion card is marked
     * hidden before it is added.
     */
    @JvmField
    var hideDesktopLabels = false

    /**
     * The card for the item in the widget slot, or null when the slot is empty.
     */
    @JvmField
    var widgetHsi: WidgetHsi? = null

    @JvmField
    val tileAdapter: HomeTileAdapter = adapter

    @JvmField
    val mostUsedHsi = MostUsedHsi(setup, this)

    @JvmField
    val searchHsi = SearchHsi(setup, this)

    @JvmField
    val calendarHsi = CalendarHsi(setup, this)

    @JvmField
    val shortcutHsi = ShortcutHsi(setup, this)

    @JvmField
    val hsiFactory: HsiFactory = setup.hsiFactory

    @JvmField
    val preferences: SharedPreferences = setup.preferences

    /**
     * Cleared in memory and in preferences once the tutorial card is clicked (see createTutorial).
     */
    @JvmField
    var showMostUsedTutorial = preferences.getBoolean("dralalio.launcher.key.SHOW_MOST_USED_TUTORIAL", true)

    /**
     * The order matters. updateHsis takes the card from the first provider that makes one for an
     * item. In the constructor, an item already carried by an earlier provider's card is skipped.
     */
    @JvmField
    val providers: List<SuggestionProviderBase> = listOf(
        calendarHsi,
        shortcutHsi,
        mostUsedHsi,
        searchHsi
    )

    @JvmField
    var showClock = setup.preferences.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true)

    @JvmField
    var showCalendar = setup.preferences.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true)

    @JvmField
    var swapClockWithWidget = setup.preferences.getBoolean(
            "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET",
            false
    )

    /**
     * True only when the preference is set and the purchase state is pro; refreshGoogleButton
     * recomputes it the same way.
     */
    @JvmField
    var replaceGoogleButton =
        preferences.getBoolean("dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON", false) &&
                setup.proManager.getState().isPro

    @JvmField
    val hsiComparator = HsiComparator()

    /**
     * Fixed value, returned by getDragEnabled.
     */
    @JvmField
    val dragEnabled = true

    @JvmField
    var showMediaPlayer = preferences.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true)

    /**
     * Spring that onButtonSwipe uses to bring the button back, built on first use. A damping ratio
     * below 1 lets it overshoot and settle, and the stiffness sets how fast it returns.
     */
    @JvmField
    val springLazy = CoroutineUtils.createLazy {
        SpringForce(0.0f).apply {
            setDampingRatio(0.75f)
            setStiffness(200.0f)
        }
    }

    /**
     * Stays false during construction. updateHsis and onItemsUpdated do nothing until it is set at
     * the end of init.
     */
    @JvmField
    var initialized = false

    /** The home entries, sorted by hsiComparator once built. */
    @JvmField
    var hsiList: ArrayList<Hsi> = ArrayList()

    /**
     * Cached button icon returned by getDrawable. It is rebuilt whenever a related preference, the
     * purchase state or the button slot changes.
     */
    @JvmField
    var googleIcon: Drawable? = null

    init {
        // Read before any card is built so new cards get the right hidden state. The argument is
        // false because there are no entries yet to update.
        loadHideDesktopLabels(false)

        setup.mediaWatcher.listeners.add(this)
        setup.items.listeners.add(this)
        setup.items.observers.add(this)

        hsiList = ArrayList()
        // children refers to the same list object, so later edits to hsiList show through it.
        children = hsiList
        for (h in providers) {
            // size is taken before this provider's items are added, so the duplicate check
            // compares only against cards from earlier providers.
            val size = hsiList.size
            for (cw in h.currentItems()) {
                var i = 0
                while (i < size) {
                    val hsi = hsiList[i]
                    if (hsi is HomeInfoHsi && hsi.item == cw) {
                        break
                    }
                    i++
                }
                // i reaching size means no earlier card carries this item.
                if (i == size) {
                    val cg = h.createCard(cw)
                    if (cg != null) {
                        // The factory's result is cast to HomeInfoHsi; any other type throws here.
                        val j = hsiFactory.buildItem(widgetHost, cg) as HomeInfoHsi
                        if (hideDesktopLabels) {
                            j.setHidden(true)
                        }
                        hsiList.add(j)
                    }
                }
            }
        }

        showTutorialIfNeeded()

        // Replays tutorials that are already active so their prompts enter the list.
        for (tutorial in widgetHost.tutorials.active) {
            onTutorialAdded(tutorial)
        }

        updateClockHsi()
        updateWidgetHsi()
        // Set only after the initial cards exist; item callbacks before this point are dropped.
        initialized = true

        setup.hsiFactory.listeners.add(this)
        // The glance card shows the glance info (weather, battery, events): it is posted again on each change,
        setup.glanceInfoManager.listeners.add(GlanceInfoManager.UpdateListener { updateClockHsi() })
        // and on each tick of the clock (its time and date)
        setup.clockFormatter.addTimeListener(ClockFormatter.TimeListener { updateClockHsi() })
        val screenReceiver = setup.screenReceiver()
        // The receiver is shared, so the check keeps this page from being registered, and called,
        // twice.
        if (!screenReceiver.listeners.contains(this)) {
            screenReceiver.listeners.add(this)
        }
        preferences.registerOnSharedPreferenceChangeListener(this)

        setup.proManager.addStateListener(this)
        setup.tutorials.listener = this

        setupPage()
        // Built after the listeners are in place, then pushed to the host on the next line.
        googleIcon = createGoogleIcon()

        widgetHost.widgetHost.updateFromSource(this)
        calendarHsi.interruptToAnsweredQuestion()
    }

    /**
     * Removes the first ItemViewHolder whose action equals the tutorial's type, then may offer the
     * most-used prompt again. Nothing happens when no entry matches.
     */
    override fun onTutorialRemoved(tutorial: Tutorial) {
        val type = tutorial.type
        val hsi = hsiList.firstOrNull { it is ItemViewHolder && it.action == type }
        if (hsi != null) {
            updateHsi(hsi, false)
            showTutorialIfNeeded()
        }
    }

    /**
     * A linear search by reference to clockHsi, whose position depends on the comparator; the host
     * then scrolls to that index. An empty list returns silently, while a non-empty list without
     * the clock is reported as an error.
     */
    fun scrollToAtAGlanceHsi() {
        val size = hsiList.size
        var idx = 0
        while (idx < size) {
            if (hsiList[idx] == clockHsi) {
                pageHost.scrollTo(idx)
                return
            }
            idx++
        }
        if (hsiList.isNotEmpty()) {
            ErrorReporter.report(RuntimeException("AtAGlanceHsi not found, hsiList: $hsiList"))
        }
    }

    /**
     * Acts only when this page is the current one, so turning the screen on does not move other
     * pages.
     */
    override fun onScreenOn(time: Long) {
        val currentPage = pageHost.currentPage
        if (currentPage == this) {
            scrollToAtAGlanceHsi()
        }
    }

    /**
     * Uses the same condition as the field initializer, then rebuilds the icon and pushes it to
     * the host.
     */
    fun refreshGoogleButton() {
        replaceGoogleButton =
            preferences.getBoolean("dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON", false) &&
                widgetHost.proManager.getState().isPro
        googleIcon = createGoogleIcon()
        widgetHost.widgetHost.updateFromSource(this)
    }

    override fun onHomeButton() {
        scrollToAtAGlanceHsi()
    }

    fun updateMediaController() {
        // instance is null when the notification listener is not running. The resulting null
        // session makes applyMediaController remove the player card.
        val ns = NotificationListener.instance
        val ms = ns?.mediaTracker?.pendingSession
        applyMediaController(ms)
    }

    override fun onItemsChanged(
        pm: MediaItemStore,
        dw: List<LauncherItem>,
        ov: List<LauncherItem>,
        ns: Collection<LauncherItem>,
        added: Collection<LauncherItem>,
        trusted: Boolean
    ) {
        // Trusted batches return at once and are left to the other onItemsChanged overload.
        if (trusted) return
        // The set keeps dw before ov and collapses items that appear in both.
        val linkedHashSet = LinkedHashSet<LauncherItem>()
        linkedHashSet.addAll(dw)
        linkedHashSet.addAll(ov)
        // require throws IllegalArgumentException for any mode other than 0.
        require(pm.mode == 0)
        val slot = pm.kind
        // Before construction finishes, the whole batch is dropped.
        if (initialized) {
            if (slot == 1) {
                calendarHsi.interruptToAnsweredQuestion()
            }
            when (slot) {
                6, 4 -> searchHsi.cancelLoad()
            }
            // For every slot except 6, all apps are added to the batch so their cards are rebuilt
            // too; duplicates collapse in the set.
            if (slot != 6) {
                linkedHashSet.addAll(widgetHost.items.apps.all)
            }
            updateHsis(linkedHashSet)
        }
    }

    override fun detach() {
        // Clears attached and turns accents off; attach turns them back on.
        attached = false
        widgetHost.settings.enableAccents(false)
    }

    /**
     * Returns null when the button preference is off and the fixed drawable when the button is not
     * replaced. Otherwise the result depends on FAB_ICON_TYPE: 1 follows the item in the button
     * slot, 2 is a fixed drawable, 3 is drawn from custom characters, and any other value throws
     * SwitchCaseException.
     */
    fun createGoogleIcon(): Drawable? {
        if (!preferences.getBoolean("dralalio.launcher.key.GOOGLE_BUTTON", false)) {
            return null
        }
        if (!replaceGoogleButton) {
            return ResourceDrawable(widgetHost.context, R.drawable.ic_google)
        }
        // The item in the button slot; it may be null when nothing is configured.
        val ms = widgetHost.items.buttonSlot.current()
        val res = when (val iconType = preferences.getInt("dralalio.launcher.key.FAB_ICON_TYPE", 1)) {
            1 -> {
                when {
                    // With no item configured, the add icon is shown.
                    ms == null -> {
                        R.drawable.ic_add_24dp
                    }
                    ms is ShortcutItem2 -> {
                        // Shortcut items map by their type; any type outside 1 to 6 throws
                        // SwitchCaseException.
                        when (ms.type) {
                            1 -> {
                                R.drawable.ic_search_24dp
                            }
                            2 -> {
                                R.drawable.ic_calendar_24dp
                            }
                            3 -> {
                                R.drawable.ic_microphone
                            }
                            4, 6 -> {
                                R.drawable.ic_google
                            }
                            5 -> {
                                R.drawable.ic_pop_up
                            }
                            else -> {
                                throw SwitchCaseException(ms.type)
                            }
                        }
                    }
                    else -> {
                        // Other items map by the package of their container. Exact names and
                        // prefixes are tested in order and the first match wins.
                        val packageName = ms.container.packageName
                        when {
                            packageName == "com.google.android.googlequicksearchbox" ||
                                    packageName == "com.google.android.apps.searchlite" -> {
                                R.drawable.ic_google
                            }
                            packageName == "com.android.chrome" || packageName.startsWith("com.chrome.") -> {
                                R.drawable.ic_chrome
                            }
                            packageName.startsWith("org.mozilla.") ||
                                    packageName.startsWith("io.github.forkmaintainers.iceraven") -> {
                                R.drawable.ic_firefox
                            }
                            packageName == "com.duckduckgo.mobile.android" -> {
                                R.drawable.ic_duck_duck_go
                            }
                            packageName == "com.microsoft.emmx" -> {
                                R.drawable.ic_microsoft_edge
                            }
                            packageName.startsWith("com.opera.") -> {
                                R.drawable.ic_opera
                            }
                            packageName.startsWith("com.vivaldi.browser") -> {
                                R.drawable.ic_vivaldi
                            }
                            // App items with no matching package fall back to their category bits.
                            ms is AppInfoItem -> {
                                val flags = ms.categoryFlags
                                // Bits are tested in this order and the first set bit wins.
                                // Example: flags 0x50 have both 0x40 and 0x10 set; 0x40 is tested
                                // first, so the globe icon is chosen.
                                when {
                                    (flags and 0x40L) == 64L -> {
                                        R.drawable.ic_globe
                                    }
                                    (flags and 0x10L) == 16L -> {
                                        R.drawable.ic_music_note_24dp
                                    }
                                    (flags and 0x100L) == 256L -> {
                                        R.drawable.ic_camera_24dp
                                    }
                                    (flags and 0x400L) == 1024L -> {
                                        R.drawable.ic_call_24dp
                                    }
                                    (flags and 0x2000L) == 8192L -> {
                                        R.drawable.ic_mail_outline_white_24dp
                                    }
                                    (flags and 0x4000L) == 16384L -> {
                                        R.drawable.ic_calendar_24dp
                                    }
                                    (flags and 0x100000L) == 1048576L ||
                                            (flags and 8L) == 8L ||
                                            (flags and 2L) == 2L -> {
                                        R.drawable.ic_book
                                    }
                                    (flags and 4L) == 4L -> {
                                        R.drawable.ic_message_circle
                                    }
                                    else -> {
                                        // No tested bit set gives the generic link icon, as do
                                        // non-app items below.
                                        R.drawable.ic_link_diagonal
                                    }
                                }
                            }
                            else -> {
                                R.drawable.ic_link_diagonal
                            }
                        }
                    }
                }
            }
            2 -> {
                R.drawable.ic_outline_niagara_no_padding
            }
            3 -> {
                // A missing preference becomes an empty string through orEmpty, so the glyph is
                // drawn with no characters.
                val chars = preferences.getString(
                    "dralalio.launcher.key.FAB_CUSTOM_CHARACTERS",
                    null
                ).orEmpty()
                // The !! throws NullPointerException when no font set has been loaded.
                val mediumFontTypeface = widgetHost.fontManager.fontSet!!.select(true, false)
                // Returned directly, so this branch skips the ResourceDrawable wrapping at the
                // end.
                return GlyphDrawable(
                    widgetHost.context,
                    chars,
                    -1,
                    0,
                    mediumFontTypeface,
                    scale = 1.0f
                )
            }
            else -> {
                throw SwitchCaseException(iconType)
            }
        }
        return ResourceDrawable(widgetHost.context, res)
    }

    /**
     * Refreshes the settings as a side effect and always reports the page visible.
     */
    override fun isVisibleInParent(): Boolean {
        widgetHost.settings.refresh()
        return true
    }

    /**
     * Asks only while the flag is set; clicking the prompt clears the flag for good.
     */
    fun showTutorialIfNeeded() {
        if (showMostUsedTutorial) {
            widgetHost.tutorials.show(PromptType.MOST_USED_EXPLANATION, this)
        }
    }

    override fun isContextual(): Boolean {
        return false
    }

    /**
     * The base attach runs first, then accents are enabled and the settings refreshed; detach
     * undoes the accents.
     */
    override fun attach() {
        super.attach()

        val ag = widgetHost.settings
        ag.enableAccents(true)
        widgetHost.settings.refresh()
    }

    /**
     * Does nothing when the new card equals the current one. Otherwise the old card's session
     * callback and colour observer are removed so it stops receiving updates. A new card is
     * inserted, or replaces an entry that compares equal; null removes the old card. When the
     * bridge is enabled, a broadcast then tells it whether a player card now exists.
     */
    fun setMediaController(egjkb: MediaControlCard?) {
        if (mediaHsi == egjkb) {
            return
        }
        mediaHsi?.let {
            it.controller.unregisterCallback(it.sessionCallback)
            it.launcher.wallpaperTheme.colorsState.removeObserver(it)
        }
        if (egjkb != null) {
            updateHsi(egjkb, true)
        } else {
            updateHsi(mediaHsi, false)
        }
        mediaHsi = egjkb
        val kustomBridge = widgetHost.kustomBridge
        if (kustomBridge.state.enabled) {
            kustomBridge.context.sendBroadcast(
                Intent(kustomBridge.action).putExtra("org.kustom.action.VAR_VALUE", egjkb != null)
            )
        }
    }

    /**
     * For each item, rebuilds its card from the first provider that makes one and reconciles it
     * with the item's current entry. There are four outcomes: remove it, insert it, replace it in
     * place, or move it. The visible check is repeated for each item, and the adapter is told only
     * while the page is visible.
     */
    fun updateHsis(collection: Collection<LauncherItem>) {

        for (cw in collection) {
            if (!initialized) {
                continue
            }
            val visible = isPageVisible()
            var newHsi: Hsi? = null

            for (h in providers) {
                val cg = h.createCard(cw) ?: continue
                newHsi = hsiFactory.buildItem(widgetHost, cg) as HomeInfoHsi
                if (hideDesktopLabels) {
                    newHsi.setHidden(true)
                }
                break
            }
            // Linear search by item, starting at -1 because of the pre-increment; index stays -1
            // when no card carries the item.
            var index = -1
            while (true) {
                if (++index >= hsiList.size) {
                    index = -1
                    break
                }
                val h = hsiList[index]
                if (h is HomeInfoHsi) {
                    if (h.item == cw) {
                        break
                    }
                }
            }
            var existing: HomeInfoHsi? = null
            if (index >= 0) {
                existing = hsiList[index] as HomeInfoHsi
            }
            // When no provider makes a card, any existing card for the item is removed.
            if (newHsi == null) {
                if (existing != null) {
                    hsiList.removeAt(index)
                    if (visible) {
                        tileAdapter.notifyItemRangeRemoved(index, 1)
                    }
                }
            } else {
                // A negative result is turned into the insertion point. Example: -3 becomes -2
                // after the increment and 2 after negation.
                var binarySearch = hsiList.binarySearch(newHsi, hsiComparator)
                if (binarySearch < 0) {
                    binarySearch++
                    binarySearch = -binarySearch
                }
                if (existing == null) {
                    hsiList.add(binarySearch, newHsi)
                    if (visible) {
                        tileAdapter.notifyItemRangeInserted(binarySearch, 1)
                    }
                } else if (index == binarySearch) {
                    hsiList[index] = newHsi
                    if (visible) {
                        tileAdapter.notifyItemChanged(index)
                    }
                } else {
                    // The old card was still in the list during the binary search. If it sorts
                    // before the new card, removing it shifts later slots down by one, so the
                    // target is decremented. Example: old at 1, target 4, so the new card goes to
                    // 3.
                    val compare = hsiComparator.compare(existing, newHsi)
                    hsiList.removeAt(index)
                    if (compare < 0) {
                        binarySearch--
                    }
                    hsiList.add(binarySearch, newHsi)
                    if (visible) {
                        val pageHost = this.pageHost
                        // The change is reported at the old index before the move, so the moved
                        // row is rebound.
                        pageHost.adapter.notifyItemRangeChanged(index, 1, null)
                        pageHost.adapter.notifyItemMoved(index, binarySearch)
                    }
                }
            }
        }
        // Items may have added or removed cards of the kind the tutorial checks for.
        showTutorialIfNeeded()
    }

    override fun getDrawable(): Drawable? {
        return googleIcon
    }

    fun updateWidgetHsi() {
        setWidgetHsi(widgetHost.items.widgetSlot.current())
    }

    /**
     * A null item removes the current widget card, or returns when there is none. Otherwise a new
     * widget card is inserted or replaces the equal entry.
     */
    fun setWidgetHsi(cw: LauncherItem?) {
        if (cw == null) {
            val g = widgetHsi ?: return
            updateHsi(g, false)
            widgetHsi = null
            // With no widget, the swap preference is turned off.
            if (swapClockWithWidget) {
                IntentHelper.putBoolean(widgetHost.preferences, "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false)
            }
            // applyMediaController holds back a player whose package matches the widget's. When
            // the removed widget matches the pending session, the player is rebuilt.
            val ns = NotificationListener.instance
            val packageName = ns?.mediaTracker?.pendingSession?.controller?.packageName
            if (packageName == g.item.container.packageName) {
                updateMediaController()
            }
            return
        }
        // The third argument is grid.count while swapped, otherwise 0.
        val g = WidgetHsi(
                widgetHost,
                cw as WidgetItem,
                if (swapClockWithWidget) widgetHost.grid.count else 0
        )
        val current = mediaHsi
        updateHsi(g, true)
        widgetHsi = g
        // A widget from the same package as the current player replaces that player.
        if (current != null && g.item.container.packageName == current.controller.packageName) {
            setMediaController(null)
        }
    }

    /**
     * Decides whether a player card should exist for the session, and which one. The same session
     * updates the existing card in place; a different session builds a new card.
     */
    fun applyMediaController(ms: MediaSessionTracker.SessionState?) {
        val current = mediaHsi
        // With the player turned off, any card is removed whatever the session.
        if (!showMediaPlayer) {
            setMediaController(null)
            return
        }
        var largeIcon = true
        if (current != null) {
            if (ms == null) {
                setMediaController(null)
                return
            }
            // Same session token: the existing card is updated instead of being rebuilt.
            if (current.controller.sessionToken == ms.controller.sessionToken) {
                val info = ms.provider
                current.entry = info
                // Only cards without artwork adjust their icon; cards with artwork keep it.
                if (current.artwork == null) {
                    current.artworkJob?.cancel()
                    // The large icon is used only when FeatureFlags.enabled is set and the
                    // notification carries one.
                    if (!FeatureFlags.enabled || info.notification.largeIcon == null) {
                        largeIcon = false
                    }
                    current.hasLargeIcon = largeIcon
                    if (largeIcon) {
                        current.refreshItem(true)
                    } else if (current.iconDrawable != null) {
                        current.iconDrawable = null
                        current.refreshItem(true)
                    }
                }
                return
            }
        }
        var controller: MediaControlCard? = null
        if (ms != null) {
            val g = widgetHsi
            // No card is made while a widget from the session's package is shown. controller then
            // stays null and any old card is removed.
            if (g == null || g.item.container.packageName != ms.controller.packageName) {
                controller = MediaControlCard(widgetHost, ms)
            }
        }
        setMediaController(controller)
    }

    /**
     * Only the most-used prompt is supported; require throws for any other type. Clicking it
     * clears the flag in memory and in preferences.
     */
    override fun createTutorial(sl: PromptType, vo: ItemViewHolder.CardActionHandler): ItemViewHolder {
        require(sl == PromptType.MOST_USED_EXPLANATION)
        return ItemViewHolder(
            vo,
            R.string.tutorial_recently_used,
            icon = R.drawable.ic_clock_24dp,
            kind = 11,
            onClick = { _, _ ->
                showMostUsedTutorial = false
                IntentHelper.putBoolean(preferences, "dralalio.launcher.key.SHOW_MOST_USED_TUTORIAL", false)
            }
        )
    }

    /**
     * When replaced, the button launches the item in the button slot, or shows a dialog asking to
     * configure one. Otherwise it starts the search.
     */
    override fun onButtonClick(view: View) {
        if (replaceGoogleButton) {
            val cw = widgetHost.items.buttonSlot.current()
            if (cw != null) {
                cw.bindTo(widgetHost, view)
            } else {
                widgetHost.dialogManager.showDialog { val builder = this
                    builder.title(R.string.niagara_button_configure_title)
                    builder.message(R.string.niagara_button_configure_summary)
                    builder.positiveButton(R.string.button_okay)
                }
            }
        } else {
            GoogleSearchLauncher.launchSearch(widgetHost.context, null)
        }
    }

    /**
     * True only while the flag is set, at least one app exists, and some entry has kind 12. The
     * cast throws when an entry is not a HomeHsi.
     */
    override fun shouldShowTutorial(sl: PromptType): Boolean {
        require(sl == PromptType.MOST_USED_EXPLANATION)
        return showMostUsedTutorial && !widgetHost.items.apps.all.isEmpty() &&
                hsiList.any { h -> (h as HomeHsi).kind() == 12 }
    }

    /**
     * The tutorial's provider builds the prompt, which is inserted or replaces an equal entry.
     */
    override fun onTutorialAdded(tutorial: Tutorial) {
        val vo = ItemViewHolder.CardActionHandler(widgetHost, tutorial)
        val h2 = tutorial.provider.createPrompt(tutorial.type, vo)
        updateHsi(h2, true)
        showTutorialIfNeeded()
    }

    /**
     * Throws RuntimeException for anything that is not a HomeHsi, null included. When an equal
     * entry is found, state true replaces it and false removes it. When none is found, h is
     * inserted. Example: a search result of -3 becomes 3, and h goes to index 2.
     */
    fun updateHsi(h: Hsi?, state: Boolean) {
        if (h !is HomeHsi) throw RuntimeException()
        val z = isPageVisible()
        var binarySearch = hsiList.binarySearch(h, hsiComparator)
        if (binarySearch < 0) {
            binarySearch = -binarySearch
            hsiList.add(binarySearch - 1, h)
            if (z) {
                tileAdapter.notifyItemRangeInserted(binarySearch - 1, 1)
            }
        } else if (state) {
            hsiList[binarySearch] = h
            if (z) {
                tileAdapter.notifyItemChanged(binarySearch)
            }
        } else {
            hsiList.removeAt(binarySearch)
            if (z) {
                tileAdapter.notifyItemRangeRemoved(binarySearch, 1)
            }
        }
    }

    override fun onMediaSessionChanged(ms: MediaSessionTracker.SessionState?) {
        applyMediaController(ms)
    }

    /**
     * Unregisters from the item store, screen receiver, preferences and media watcher, and clears
     * the tutorial listener.
     */
    override fun cancel() {
        super.cancel()
        widgetHost.items.listeners.remove(this)
        widgetHost.items.observers.remove(this)
        widgetHost.screenReceiver().listeners.remove(this)
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        widgetHost.mediaWatcher.listeners.remove(this)
        widgetHost.tutorials.listener = null
    }

    /**
     * While swapped, the clock part is off and the last argument is -2; otherwise the last
     * argument is grid.count. updateHsi replaces only an entry that compares equal, which is why
     * the swap handler removes the old clock first.
     */
    fun updateClockHsi() {
        val z = swapClockWithWidget
        val i = if (z) -2 else widgetHost.grid.count
        val or1 = ClockHsi(
                widgetHost,
                showClock && !z, showCalendar, z, i
        )
        updateHsi(or1, true)
        clockHsi = or1
    }

    /**
     * Both cards take a value from the grid count, so both are rebuilt.
     */
    override fun onGridChanged(grid: HomeGrid) {
        updateClockHsi()
        updateWidgetHsi()
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        s: String?
    ) {
        // Keys not listed here are ignored.
        when (s) {
            "dralalio.launcher.key.SHOW_CLOCK", "dralalio.launcher.key.SHOW_CALENDAR" -> {
                showClock = widgetHost.preferences.getBoolean("dralalio.launcher.key.SHOW_CLOCK", true)
                showCalendar = widgetHost.preferences.getBoolean("dralalio.launcher.key.SHOW_CALENDAR", true)
                updateClockHsi()
            }
            "dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON" -> {
                refreshGoogleButton()
            }
            "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET" -> run {
                // The clock and widget are removed under their old keys first. Their order changes
                // with the swap flag, so the later re-insert would otherwise leave a stale entry.
                clockHsi?.let { updateHsi(it, false) }
                widgetHsi?.let { updateHsi(it, false) }
                swapClockWithWidget = widgetHost.preferences.getBoolean(
                        "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET",
                        false
                )

                val grid = widgetHost.grid
                // Swapped: the position is computed from the count minus the widget's rows.
                // Example: count 10 and a 3-row widget give positionFor(7); with no widget the
                // rows count as 0.
                grid.count = if (!swapClockWithWidget) {
                    grid.defaultPosition()
                } else {
                    grid.positionFor(grid.count - (widgetHost.items.widgetSlot.currentWidget()?.rows ?: 0))
                }
                // The grid is refreshed before the cards are rebuilt from the new count.
                grid.refreshAll()
                updateClockHsi()
                updateWidgetHsi()
                // The scroll runs in a coroutine on the page's scope rather than inline, after the
                // cards are back in the list.
                scope.launch {
                    scrollToAtAGlanceHsi()
                }
            }
            "dralalio.launcher.key.FAB_ICON_TYPE",
            "dralalio.launcher.key.FAB_CUSTOM_CHARACTERS",
            "dralalio.launcher.key.GOOGLE_BUTTON" -> {
                googleIcon = createGoogleIcon()
                widgetHost.widgetHost.updateFromSource(this)
            }
            "dralalio.launcher.key.SHOW_MEDIA_PLAYER" -> {
                showMediaPlayer = sharedPreferences.getBoolean("dralalio.launcher.key.SHOW_MEDIA_PLAYER", true)
                updateMediaController()
            }
        }
    }

    /**
     * Replaced button: launches the item in the swipe slot and springs the button back. Otherwise
     * it starts the text assistant activity. The swipe is always reported as consumed.
     */
    override fun onButtonSwipe(
        view: View,
        offset: Float
    ): Boolean {
        if (replaceGoogleButton) {
            val cw1 = widgetHost.items.swipeSlot.current()
            // Without pro, only a ShortcutItem of kind 4 may be launched; any other item just
            // consumes the swipe.
            if (!widgetHost.proManager.getState().isPro) {
                val shortcut = cw1 as? ShortcutItem
                if (shortcut == null || shortcut.kind != 4) {
                    return true
                }
            }

            // Launch from the position the button is swiped to, then spring it back.
            val height = view.height
            val y = view.y
            val halfheight = height.toFloat()
            // Moves the view up by its full height while the item is bound.
            view.y = y - halfheight

            if (cw1 != null) {
                cw1.bindTo(widgetHost, view)
            }

            // The view is put back, and the spring then animates Y to 0, starting at the swipe
            // velocity.
            view.y = view.y + halfheight
            val animation = SpringAnimation(view, DynamicAnimation.Y)
            animation.spring = springLazy.value as SpringForce
            animation.setStartVelocity(offset)
            animation.animateToFinalPosition(0.0f)
        } else {
            val context = widgetHost.context
            val intent = Intent("com.google.android.googlequicksearchbox.TEXT_ASSIST")
                .setPackage("com.google.android.googlequicksearchbox")
            ErrorReporter.prepareIntent(intent)
            intent.sourceBounds = null
            val launchOptions = ActivityLauncher.INSTANCE
            val bundle: Bundle? = launchOptions.createOptions(null)
            // When the launcher gives no options, default options for the context are used.
            val options = bundle ?: launchOptions.createDefaultOptions(context)
            try {
                context.startActivity(intent, options)
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
            } catch (e: Exception) {
                ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
            }
        }
        return true
    }

    override fun onHomeEvent(akbv: HomeEvent, z: Boolean) {

    }

    /**
     * Reloads the preference. With reset set, every entry's hidden state is updated, and the
     * adapter is told when the page is visible.
     */
    fun loadHideDesktopLabels(reset: Boolean) {
        hideDesktopLabels = preferences.getBoolean(
            "dralalio.launcher.key.HIDE_DESKTOP_LABELS", false
        )
        if (reset) {
            hsiList.forEach {
                it.setHidden(hideDesktopLabels)
            }
            if (isPageVisible()) {
                val adapter = pageHost.adapter
                // The whole adapter range is marked changed, since every entry may have changed.
                adapter.notifyItemRangeChanged(0, adapter.items.size)
            }
        }
    }

    override fun getDragEnabled(): Boolean {
        return dragEnabled
    }

    /**
     * Any purchase state change rebuilds the button, because replaceGoogleButton depends on pro.
     */
    override fun onStateChanged(me: PurchaseState) {
        refreshGoogleButton()
    }

    /**
     * A batch of the launcher's items (the item notifier's, handed on by the grid): the cards of
     * the items changed or removed are made again (onItemsUpdated), since the stores pass these
     * on as trusted updates, which onItemsChanged above leaves alone.
     */
    override fun onItemsChanged(current: List<LauncherItem>, updated: List<LauncherItem>, removed: List<LauncherItem>) =
        onItemsUpdated(current, updated + removed, emptyList())

    /**
     * Returns before initialization. For additions, providers are told first, then cards are
     * rebuilt for the added items and all apps. The other changed items are rebuilt afterwards.
     */
    override fun onItemsUpdated(
        list: List<LauncherItem>,
        list1: List<LauncherItem>,
        list2: List<LauncherItem>
    ) {
        if (!initialized) {
            return
        }
        if (list2.isNotEmpty()) {
            for (h in providers) {
                h.onItemsAdded(list2)
            }
            // The set collapses items that are both added and among all apps, so each card is
            // rebuilt once.
            val l = CompactSet<LauncherItem>()
            l.addAll(list2)
            l.addAll(widgetHost.items.apps.all)
            updateHsis(l)
        }
        if (list1.isNotEmpty()) {
            updateHsis(list1)
        }
    }

    /**
     * The menu is offered only when the button is replaced.
     */
    override fun onButtonLongClick(view: View) {
        if (replaceGoogleButton) {
            ItemPopup.show(
                widgetHost,
                view,
                ButtonMenuProvider(widgetHost)
            )
        }
    }

    /**
     * Reacts only to stores in mode 0. Slot kind 10 rebuilds the button icon; kind 5 updates the
     * widget card.
     */
    override fun onSlotChanged(vhmd: MediaItemStore, cw: LauncherItem?, cw1: LauncherItem?) {
        if (vhmd.mode != 0) {
            return
        }
        when (vhmd.kind) {
            10 -> {
                googleIcon = createGoogleIcon()
                widgetHost.widgetHost.updateFromSource(this)
            }
            5 -> {
                // The card is updated before the types are checked; require throws if either item
                // is not a WidgetItem.
                this.setWidgetHsi(cw1)
                require((cw1 == null || cw1 is WidgetItem) && (cw == null || cw is WidgetItem))
                val newWidget = cw1 as WidgetItem?
                val newInfo = newWidget?.widgetInfo
                val oldWidget = cw as WidgetItem?
                if (newInfo != oldWidget?.widgetInfo) {
                    // An event with the provider's short component name is logged only when a new
                    // widget exists. The host is told whenever the provider info differs, removal
                    // included.
                    val analytics = widgetHost.analytics
                    if (newWidget != null) {
                        val bundle = Bundle()
                        bundle.putString("widget_component", newWidget.widgetInfo.provider.flattenToShortString())
                        analytics.logEvent("widget_add", bundle)
                    }
                    pageHost.onWidgetsChanged()
                }
            }
        }
    }
}
