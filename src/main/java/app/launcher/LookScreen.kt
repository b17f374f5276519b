/*
 * Builds the "look" settings screen, with rows for icon pack, icon shape, icon size, font,
 * wallpaper, wallpaper collection, status bar, scrollbar, favorites labels, background color mode
 * and text color mode, and keeps their summaries current. buildEntry creates the rows and stores
 * several in nullable fields. The refresh methods and onSharedPreferenceChanged then read those
 * fields to rewrite summaries. Settings that other code must react to are recorded by key in
 * changedKeys. buildEntry must run before any refresh method, because those methods dereference
 * the fields with !!.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import dralalio.launcher.R
import dralalio.launcher.settings.EventQueue
import kotlinx.coroutines.launch

/**
 * Preference controller registered under "KEY_SCREEN_LOOK". Rows are built in buildEntry, and
 * later preference writes are reacted to in onSharedPreferenceChanged.
 */
class LookScreen(appComponents: LauncherReceiverSetup) : PreferenceScreenController(appComponents, "KEY_SCREEN_LOOK") {

    override fun getKey() = "pref_screen_look"

    /**
     * These row references are null until buildEntry assigns them. iconShapePref stays null when
     * FeatureFlags.renderAdaptiveIcons is off, because that row is then never created.
     */
    var textColorPref: ClickablePreference? = null
    var iconShapePref: ClickablePreference? = null
    var iconPackPref: ClickablePreference? = null
    var backgroundColorPref: ClickablePreference? = null
    var changeFontPref: ClickablePreference? = null

    /**
     * Collects the keys of look settings that changed while this screen was open. Font changes are
     * all recorded under the single key FONT_TYPE.
     */
    val changedKeys = EventQueue<String>()

    /**
     * Rebuilds the background row summary from the current dark background mode label. Throws if
     * called before buildEntry has set backgroundColorPref.
     */
    fun refreshBackgroundSummary() {
        val pref = backgroundColorPref!!
        val theme = host.wallpaperTheme
        var summary: CharSequence = theme.getBackgroundModeLabel(theme.darkBackgroundMode)
        // The black-as-dark flag is joined to the mode label with R.string.concatenation_dot, so
        // the summary reads as two dot-separated parts.
        if (theme.useBlackAsDarkTheme) {
            val context = theme.context
            summary = context.getString(R.string.concatenation_dot, summary, context.getText(R.string.pref_use_black_as_dark_theme))
        }
        pref.summary = summary
        // The summary is assigned first and notifyChanged follows it, so the notification carries
        // the new text.
        pref.notifyChanged()
    }

    /**
     * Adds rows to the builder in display order and keeps references to the rows whose summaries
     * change later. It fills those summaries once every reference is set, then builds the screen
     * and attaches it to the parent.
     */
    override fun buildEntry(parent: PreferenceScreen.Builder): PreferenceScreen {
        val vs = PreferenceScreen.Builder(parent.context, key).apply {
            titleResId = R.string.pref_category_look
            summaryResId = R.string.pref_category_look_summary_v2
            iconResId = R.drawable.ic_brush_24dp
        }

        val iconPacks = ClickablePreference("KEY_ICON_PACK").apply {
            titleResId = R.string.pref_icon_pack
            iconResId = R.drawable.ic_package_24dp
            // A tap reloads icon packs with a null argument. The checker returns false, as do the
            // other click checkers on this screen.
            checker = ClickablePreference.ConditionChecker { _, _ ->
                host.iconFactory.loadIconPacks(null)
                false
            }
        }
        vs.add(iconPacks)
        iconPackPref = iconPacks

        // The shape row exists only when adaptive icon rendering is enabled. Its summary comes
        // from the name of the currently stored shape.
        if (FeatureFlags.renderAdaptiveIcons) {
            val shapes = ClickablePreference("KEY_ICON_SHAPE").apply {
                titleResId = R.string.icon_shape
                summaryResId = host.iconManager.run { getIconShapeName(getIconShape()) }
                iconResId = R.drawable.ic_squircle_24dp
                checker = ClickablePreference.ConditionChecker { _, _ ->
                    host.dialogManager.showNewDialog(configure = IconShapeDialog(host.iconManager, host))
                    false
                }
            }
            vs.add(shapes)
            iconShapePref = shapes
        }

        val iconSize = SeekBarPreference("dralalio.launcher.key.ICON_SIZE_TYPE").apply {
            titleResId = R.string.pref_icon_size

            iconResId = R.drawable.ic_scale_24dp

            // The range -1..6 gives eight slider positions. The starting value comes from the
            // integer resource default_icon_size_type.
            min = -1
            max = 6
            defaultValue = host.iconManager.host.resources.getInteger(R.integer.default_icon_size_type)

            // Returns an empty string, so the slider row shows no numeric value as its summary.
            summaryFormatter = { "" }

            // The slider value is converted to a pixel size, which is stored as sizeType and used
            // to pick the icon density. The home activity is then asked to recreate through the UI
            // event channel, the key is marked as changed, and the change is logged. Unlike the
            // click checkers, this listener returns true.
            valueChangeListener = SeekBarPreference.OnValueChangeListener { _, _, value ->
                host.iconManager.apply {
                    getIconSizePx(value).also {
                        sizeType = it
                        iconDensity = AdaptiveIconManager.pickDensity(it)
                    }
                }

                // The event is sent from a coroutine launched on host, so the listener does not
                // wait for delivery.
                host.launch {
                    host.uiState.events.send(HomeEvent.RECREATE_HOME_ACTIVITY)
                }

                changedKeys.markChanged("dralalio.launcher.key.ICON_SIZE_TYPE")
                host.analytics.logSimpleEvent("pref_icon_size")
                true
            }
        }
        vs.add(iconSize)

        val changeFont = ClickablePreference("KEY_CHANGE_FONT").apply {
            titleResId = R.string.pref_font
            iconResId = R.drawable.ic_font_24dp
            summary = host.fontManager.getFontName()
            checker = ClickablePreference.ConditionChecker { _, _ ->
                host.fontManager.showFontDialog(host)
                false
            }
        }
        vs.add(changeFont)
        changeFontPref = changeFont

        val changeWallpaper = ClickablePreference("KEY_CHANGE_WALLPAPER").apply {
            titleResId = R.string.pref_wallpapers
            iconResId = R.drawable.ic_wallpaper_24dp
            checker = ClickablePreference.ConditionChecker { _, vh ->
                val source = vh.itemView
                host.analytics.logSimpleEvent("menu_open_wallpaper")
                with(host.wallpaperTheme) {
                    // When the wallpaper check flag is on and the system reports that setting a
                    // wallpaper is not allowed, only a toast appears and no picker is launched.
                    if (FeatureFlags.wallpaperCheck && !wallpaperManager.isSetWallpaperAllowed) {
                        ToastHelper.showToast(context, R.string.error_unknown, context, 0)
                    } else {
                        // WALLPAPER_OFFSET is set to 1 when IntentHelper.offsetEnabled is true and
                        // to 0 otherwise. The flavor extra is always set to focus.
                        val intent = Intent(Intent.ACTION_SET_WALLPAPER)
                            .putExtra(WALLPAPER_OFFSET, if (IntentHelper.offsetEnabled) 1 else 0)
                            .putExtra(WALLPAPER_FLAVOR, WALLPAPER_FLAVOR_FOCUS)

                        // The intent is pinned to the picker package named in resources only if
                        // that name is non-empty and the app is installed and enabled. A missing
                        // package throws NameNotFoundException, which leaves canResolveIntent
                        // false, so the intent stays unpinned and any handler may take it.
                        context.getString(R.string.wallpaper_picker_package).takeIf { it.isNotEmpty() }?.also { pkg ->
                            var canResolveIntent = false

                            try {
                                canResolveIntent = context.packageManager.getApplicationInfo(pkg, 0).enabled
                            } catch (_: PackageManager.NameNotFoundException) {
                            }

                            if (canResolveIntent) {
                                intent.setPackage(pkg)
                            }
                        }

                        ErrorReporter.prepareIntent(intent, false, 1, source)
                        // The launch animation is built from the tapped row view when possible,
                        // otherwise from the context defaults.
                        val options = ViewAnimations.FadeAnimator.bundleFor(source) ?: ViewAnimations.FadeAnimator.defaultOptions(context)
                        // A missing handler shows the "app not available" toast. Any other failure
                        // shows an error toast that carries the exception.
                        try {
                            context.startActivity(intent, options)
                        } catch (e: ActivityNotFoundException) {
                            ToastHelper.showToast(context, R.string.error_app_not_available, context, 0)
                        } catch (e: Exception) {
                            ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e, null)
                        }
                    }
                }
                false
            }
        }
        vs.add(changeWallpaper)

        val collection = ClickablePreference("KEY_WALLPAPER_FOLDER").apply {
            titleResId = R.string.pref_wallpaper_collection
            // Opens the wallpaper collection link from string resources with ACTION_VIEW. It uses
            // the same animation fallback and error toasts as the wallpaper row, then logs the
            // tap.
            checker = ClickablePreference.ConditionChecker { _, vh ->
                val source = vh.itemView
                context.run {
                    val link = getString(R.string.wallpaper_collection_link)
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

                    ErrorReporter.prepareIntent(intent, false, 1, source)
                    val options = ViewAnimations.FadeAnimator.bundleFor(source) ?: ViewAnimations.FadeAnimator.defaultOptions(this)
                    try {
                        startActivity(intent, options)
                    } catch (e: ActivityNotFoundException) {
                        ToastHelper.showToast(this, R.string.error_app_not_available, this, 0)
                    } catch (e: Exception) {
                        ToastHelper.showErrorToast(this, R.string.error_unknown, this, 0, e, null)
                    }
                }

                host.analytics.logSimpleEvent("pref_wp_folder")
                false
            }
        }
        vs.add(collection)

        val hideStatusBar = MapSwitchPreference("dralalio.launcher.key.HIDE_STATUS_BAR").apply {
            titleResId = R.string.pref_hide_status_bar
        }
        // Bound through configure instead of its own change listener, so this file adds no extra
        // handling when the switch flips.
        PreferenceScreenController.configure(this, hideStatusBar, R.string.pref_hide_status_bar, 0, PreferenceScreenController.NoOp.INSTANCE, 6, null)
        vs.add(hideStatusBar)

        val hideScrollbar = MapSwitchPreference("dralalio.launcher.key.HIDE_SCROLLBAR_IN_HOME").apply {
            titleResId = R.string.pref_hide_scrollbar
            summaryResId = R.string.pref_hide_scrollbar_description
            // Copies the new checked state into launcherSetup and refreshes it. The refresh is
            // told whether the current screen mode is HOME, compared by identity. Returning true
            // accepts the change.
            onChangeListener = TogglePreference.OnChangeListener { _, _, checked ->
                with(host.launcherSetup) {
                    this.checked = checked
                    refresh(screenMode.mode === LauncherScreen.HOME)
                }
                true
            }
        }
        vs.add(hideScrollbar)

        val hideFavoritesLabels = MapSwitchPreference("dralalio.launcher.key.HIDE_DESKTOP_LABELS").apply {
            titleResId = R.string.pref_hide_favorites_labels_v2
            summaryResId = R.string.pref_hide_favorites_labels_summary_v2
            // A tap reloads the at-a-glance desktop label setting with true and marks the labels
            // key as changed.
            checker = ClickablePreference.ConditionChecker { _, _ ->
                with(host) {
                    profileManager.atAGlance.loadHideDesktopLabels(true)
                }
                changedKeys.markChanged("dralalio.launcher.key.HIDE_DESKTOP_LABELS")
                false
            }
        }
        vs.add(hideFavoritesLabels)

        val backgroundColorMode = ClickablePreference("KEY_BACKGROUND_COLOR_MODE").apply {
            titleResId = R.string.pref_background_color_mode
            checker = ClickablePreference.ConditionChecker { _, _ ->
                // Runs once the activity is available, with a weak reference to it
                host.uiState.pendingActions.enqueue { reference ->
                    val theme = host.wallpaperTheme
                    val mode = theme.darkBackgroundMode
                    theme.host.dialogManager.showNewDialog(configure = ThemeOwner(theme, mode, reference))
                }
                false
            }
        }
        vs.add(backgroundColorMode)
        backgroundColorPref = backgroundColorMode

        val textColorMode = ClickablePreference("KEY_TEXT_COLOR_MODE").apply {
            titleResId = R.string.pref_on_wallpaper_color_mode
            // Unlike the background mode dialog, this dialog is shown at once instead of being
            // queued for the activity.
            checker = ClickablePreference.ConditionChecker { _, _ ->
                val theme = host.wallpaperTheme
                val mode = theme.darkTextMode
                theme.host.dialogManager.showNewDialog(configure = ThemeSettings(theme, mode))
                false
            }
        }
        vs.add(textColorMode)
        textColorPref = textColorMode

        // These three calls must come after the fields above are assigned, since each one
        // dereferences its row with !!.
        refreshIconPackSummary()

        refreshBackgroundSummary()

        refreshTextColorSummary()

        return vs.build().also(parent::add)
    }

    /**
     * The dialog for this screen is a LookPreviewScreen built from the given host and child
     * change.
     */
    override fun createDialog(host: HostFragment, childChange: SettingsScreen.ChildChange): SettingsScreen =
        LookPreviewScreen(host, childChange)

    /**
     * Routes preference writes to summary refreshes and change marks. The background keys only
     * refresh the summary, and ICON_PACK_LABEL only refreshes while ICON_PACK_PACKAGE only marks.
     * A null or unlisted key matches no branch and does nothing.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        when (key) {
            "dralalio.launcher.key.DARK_TEXT_MODE" -> {
                refreshTextColorSummary()
                changedKeys.markChanged("dralalio.launcher.key.DARK_TEXT_MODE")
            }

            "dralalio.launcher.key.DARK_BACKGROUND_MODE", "dralalio.launcher.key.USE_BLACK_AS_DARK_THEME" -> {
                refreshBackgroundSummary()
            }

            "dralalio.launcher.key.FONT_TYPE",
            "dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE",
            "dralalio.launcher.key.CUSTOM_FONT_FILE_NAME"
                -> {
                // Any of the three font keys updates the font summary and is recorded as
                // FONT_TYPE. This throws if it runs before buildEntry.
                changeFontPref!!.summary = host.fontManager.getFontName()
                changedKeys.markChanged("dralalio.launcher.key.FONT_TYPE")
            }

            "dralalio.launcher.key.ICON_PACK_LABEL" -> refreshIconPackSummary()
            "dralalio.launcher.key.ICON_PACK_PACKAGE" -> changedKeys.markChanged("dralalio.launcher.key.ICON_PACK_PACKAGE")

            "dralalio.launcher.key.ICON_SHAPE" -> {
                // The safe call skips the summary update when the shape row was never created.
                iconShapePref?.let {
                    it.summaryResId = host.iconManager.run { getIconShapeName(getIconShape()) }
                    it.notifyChanged()
                }
                // Only the change mark is deferred to a coroutine. The summary above is updated
                // right away.
                host.launch {
                    changedKeys.markChanged("dralalio.launcher.key.ICON_SHAPE")
                }
            }
        }
    }

    /**
     * Sets the icon pack summary to the stored pack label, or to the icon_pack_none string when no
     * label is stored.
     */
    fun refreshIconPackSummary() {
        iconPackPref!!.apply {
            summary = host.iconFactory.run {
                // With no stored label, the summary falls back to the "none" string.
                appPref.preferences.getString("dralalio.launcher.key.ICON_PACK_LABEL", null)
                    ?: context.getString(R.string.icon_pack_none)
            }
            notifyChanged()
        }
    }

    /**
     * Sets the text color summary to the label for darkTextMode. Only for mode 0 is a second part
     * appended, chosen from the darkText flag. For example, mode 0 with darkText true gives the
     * label joined by concatenation_dot to text_color_dark, while mode 1 gives the label alone.
     */
    fun refreshTextColorSummary() {
        textColorPref!!.apply {
            summary = host.wallpaperTheme.run {
                val mode = darkTextMode
                getDarkTextLabel(mode).let {
                    when (mode) {
                        0 -> context.getString(R.string.concatenation_dot, it, context.getString(if (darkText) R.string.text_color_dark else R.string.text_color_light))
                        else -> it
                    }
                }
            }
            notifyChanged()
        }
    }

    /**
     * Extra keys and the focus flavor value that are put on the set-wallpaper intent.
     */
    companion object {
        private const val WALLPAPER_FLAVOR = "com.android.launcher3.WALLPAPER_FLAVOR"
        private const val WALLPAPER_FLAVOR_FOCUS = "focus_wallpaper"
        private const val WALLPAPER_OFFSET = "com.android.launcher3.WALLPAPER_OFFSET"
    }
}
