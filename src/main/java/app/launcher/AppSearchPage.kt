/*
 * Builds the searchable all-apps list and keeps it current. Construction starts a background
 * build, and every purchase-state change starts another. The build runs on Dispatchers.Default and
 * produces rows in a fixed order: the header section, the padding row, one dot-wrapped row per
 * visible app, the pro row when pro is enabled, and the settings row. The result becomes the
 * page's children and sections, and the sections are also handed to the weather service. A padding
 * change replaces only row 0, and binding or swiping the page opens search.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.R
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppSearchPage(
    components: LauncherReceiverSetup,
    sheetSlider: SheetSlider2,
) : JobBackedRequest(components, LauncherScreen.ALL, intArrayOf(9, 3), parent = sheetSlider), ProPurchaseManager.StateListener {
    /**
     * Read from prefs once, at construction, so searchIcon below reflects only the value at that
     * time; it defaults to false when the key is absent.
     */
    var showToolbar = components.prefs.getBoolean("KEY_TOOLBAR", false)

    /**
     * Held atomically because the background build reads it while onPaddingChanged may replace it
     * at the same time.
     */
    var presenter = AtomicReference<Presenter>(SearchPresenter(components, components.padding.topPadding))

    // The search icon is only shown when the toolbar is hidden
    var searchIcon: Drawable? = if (!showToolbar) ResourceDrawable(components.context, R.drawable.ic_search_24dp) else null

    override val alwaysVisible: Boolean = true

    val header = HeaderItem(components.context.getDrawable(R.drawable.ic_star_small), "")
    val settingsItem: HeaderItem = HeaderItem(
        components.context.getDrawable(R.drawable.ic_circle_small_24dp),
        components.context.getString(R.string.app_name_untranslated),
        components.context.getDrawable(R.drawable.ic_settings_24dp)
    )

    val sessionId: Long = IdCounter.nextId()

    /**
     * The listener is registered after the first build starts, so a state change can start a
     * second build right away.
     */
    init {
        startWork()
        components.proManager.addStateListener(this)
    }

    override suspend fun performWork() {
        // Only the list building moves off the caller's thread; the assignments below run after it
        // returns.
        val builder = withContext(Dispatchers.Default) {
            showSearchApps()
        }

        children = builder.items
        val sections = builder.sections
        this.sections = sections
        // The sections always become the service's default config, but they are scheduled only
        // while the service is active.
        val sectionIndex = components.weatherService
        sectionIndex.defaultConfig = sections
        if (sectionIndex.isActive) {
            sectionIndex.handler.schedule(sections)
        }
    }

    private fun showSearchApps(): SectionBuilder {
        val apps = components.gridSaver.apps.visibleItems()
        val builder = SectionBuilder(components, apps.size)

        // The header section is added before any item, with -1 as its position.
        builder.sections.add(SectionBuilder.Section(header, -1))

        // Added first so that it sits at index 0, the index onPaddingChanged overwrites.
        builder.addItem(presenter.get())

        val dotsProvider = components.dotsProvider
        for (app in apps) {
            val appItem = PreferenceItem(components, 0, app)
            builder.addItem(dotsProvider.wrapWithDots(components, appItem))
        }

        // This row appears only while pro is enabled; onStateChanged rebuilds the list whenever
        // that state changes.
        if (components.proManager.currentState().enabled) {
            val settings = PreferenceItem(components, 0, SpecialEntry(components, 20), settingsItem)
            builder.addItem(settings)
        }

        builder.addItem(PreferenceItem(components, 0, SpecialEntry(components, 21), settingsItem))

        return builder
    }

    /**
     * Returns null when the toolbar was shown at construction, because searchIcon was never
     * created.
     */
    override fun createDrawable(): Drawable? {
        if (searchIcon != null) {
            return this.searchIcon
        }
        return null
    }

    override fun onBindView(view: View?) {
        registry.openSearch()
    }

    override fun onSwipe(view: View?, distance: Float): Boolean {
        registry.openSearch()
        return true
    }

    /**
     * Future builds pick up the new row through presenter, and an existing list has its row 0
     * swapped in place.
     */
    override fun onPaddingChanged(event: InsetsLayoutMetrics) {
        val searchPresenter = SearchPresenter(components, event.topPadding)
        presenter.set(searchPresenter)
        // Before the first build finishes, children is empty and only the reference is updated.
        if (children.isNotEmpty()) {
            children.set(0, searchPresenter)
            // Refreshes only when this page is current. Nothing is refreshed if no page is current.
            if (registry.defaultConfig == this@AppSearchPage) {
                registry.notifyItemChanged(0)
            }
        }
    }

    override fun onStateChanged(state: PurchaseState) {
        startWork()
    }
}

/** The page the all-apps sheet slides over: the glance (home) page. */
typealias SheetSlider2 = AtAGlancePage
/** The all-apps list's first row, the blank row of the top padding. */
typealias Presenter = TileItem
typealias SearchPresenter = TitleItem
/** The built-in rows at the end of the list: 20 = get pro, 21 = settings. */
typealias SpecialEntry = ShortcutItem2
