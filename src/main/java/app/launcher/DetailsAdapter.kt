/*
 * Builds and handles the option list shown in a details dialog for one launcher item. The init
 * block chooses tiles from the runtime types of the item and of the details bundle, or only
 * settings tiles when hasProSection is set. Tiles ranked above MORE are kept in `tiles`, and a
 * single MORE tile takes their place until it is clicked. Each tile carries a PinAction, a counter
 * id and a layout code: viewType turns the code into a layout, and createViewHolder turns the
 * layout back into a holder class. Holders send clicks to handleClick, which logs some actions,
 * performs the action through appComponent, then clears the dialog stack and dismisses the dialog
 * unless its branch returns early.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException
import kotlin.Unit
import app.launcher.ToastHelper.showErrorToast
import app.launcher.ToastHelper.showToast

/**
 * When hasProSection is true, the list ignores the item and holds only the settings tile and, if
 * the purchase status allows it, the pro entry.
 */
class DetailsAdapter(val appComponent: LauncherReceiverSetup, val dialog: DetailsDialog, val request: DetailsRequest, hasProSection: Boolean) : BaseListAdapter<DetailsAdapter.Tile>(DetailsAdapter.Tile::class.java) {
    /**
     * Context used for every drawable and string that the tiles resolve.
     */
    val context: Context = appComponent.context
    /**
     * Created on first use, so a MORE tile and its counter id exist only when some tiles are
     * hidden. The same instance is added in init and removed in the MORE branch of handleClick.
     * Layout code 2 selects the expand layout.
     */
    val moreItem = lazy(LazyThreadSafetyMode.NONE) { MoreTile(PinAction.MORE, EventType2.nextCounterValue(), 2) }
    /**
     * The item this dialog describes. Almost every action in handleClick reads or changes it.
     */
    val callback: LauncherItem = request.detailsBundle.item
    val detailsBundle: DetailsBundle = request.detailsBundle
    /**
     * Loaded with reload = true on first access, which happens only when the pro entry is built or
     * OPEN_PRO_SCREEN is clicked. It supplies that tile's title, summary and click handler.
     */
    val settings by lazy(LazyThreadSafetyMode.NONE) { appComponent.purchase.getSettings(reload = true) }
    /**
     * Tiles held back behind MORE and appended to the list when MORE is clicked.
     */
    val tiles: List<Tile>

    /**
     * Clears any running animation so a reused view does not carry it into its next binding.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder.itemView.clearAnimation()
    }

    init {
        val allItems: List<Tile> = if (hasProSection) {
            buildList<Tile> {
                add(createTile(PinAction.OPEN_SETTINGS))
                if (appComponent.purchase.status.showProEntry) {
                    add(ActionTile(PinAction.OPEN_PRO_SCREEN, R.drawable.ic_niagara_outlined_with_spark, title = settings.title, summary = settings.summary))
                }
            }
        } else {
            // Item tiles come first and depend on the runtime type of callback. Any other type
            // gets no item tiles but can still receive bundle tiles.
            val itemTiles: List<Tile> = if (callback is AppInfoItem) {
                buildList<Tile> { addTiles(callback, this) }
            } else if (callback is ShortcutItem) {
                buildList<Tile> {
                    // Internal shortcuts get the pop-up tile up front. addTiles uses the opposite
                    // shortcut test for EDIT_POP_UP_EXPANDED, so the item never gets both pop-up
                    // edit tiles. An ActionDetailsBundle gets neither, because it receives
                    // EDIT_PARENT_POP_UP below.
                    if (callback.isInternalType() && detailsBundle !is ActionDetailsBundle) {
                        add(createPopUpTile(PinAction.EDIT_POP_UP_PROMINENT, callback))
                    }
                    // A shortcut needing confirmation gets the full item tiles plus one list tile,
                    // chosen by availability. Any other shortcut gets only the two pin tiles.
                    if (callback.isConfirmRequired()) {
                        addTiles(callback, this)
                        if (callback.isUnavailable()) {
                            add(createTile(PinAction.SHORTCUT_REMOVE_FROM_APP_LIST))
                        } else {
                            add(createTile(PinAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST))
                        }
                    } else {
                        add(createTile(PinAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES))
                        add(createTile(PinAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST))
                    }
                }
            } else if (callback is WidgetItemInfo) {
                buildList<Tile> {
                    add(createTile(PinAction.WIDGET_RESIZE))
                    // When flag 128 is set, the fill-screen and replace-clock tiles are left out.
                    // The same flag makes WIDGET_RESIZE hand the widget to a picker dialog instead
                    // of opening a dialog.
                    if (!callback.hasFlag(128)) {
                        add(createTile(PinAction.WIDGET_FILL_SCREEN))
                        add(createTile(PinAction.WIDGET_REPLACE_CLOCK))
                    }
                    add(createTile(PinAction.WIDGET_REPLACE))
                    add(createTile(PinAction.WIDGET_REMOVE))
                }
            } else if (callback is ShortcutPlaceholder) {
                // Placeholders and the next item kind receive only the favorites and app-list pin
                // tiles.
                getShortcutTiles()
            } else if (callback is SesameActionItem) {
                getShortcutTiles()
            } else {
                emptyList()
            }

            // Bundle tiles are appended after the item tiles. An ActionDetailsBundle adds a pop-up
            // edit tile for its own item.
            val bundleTiles: List<Tile> = if (detailsBundle is ActionDetailsBundle) {
                listOf(createPopUpTile(PinAction.EDIT_PARENT_POP_UP, detailsBundle.item))
            } else if (detailsBundle is ButtonMenuProvider) {
                buildList<Tile> {
                    add(ActionTile(PinAction.NIAGARA_BUTTON_TAP_ACTION, R.drawable.ic_gesture_touch, titleRes = R.string.app_option_fab_tap_action))
                    add(ActionTile(PinAction.NIAGARA_BUTTON_SWIPE_UP_ACTION, R.drawable.ic_gesture_swipe_up, titleRes = R.string.app_option_fab_swipe_up_action))
                    add(ActionTile(PinAction.NIAGARA_BUTTON_ICON_TYPE, R.drawable.ic_niagara_outlined, titleRes = R.string.app_option_fab_use_niagara_icon))
                }
            } else {
                emptyList()
            }

            itemTiles + bundleTiles
        }

        // tiles ordered after MORE stay hidden until the list is expanded
        tiles = allItems.filter { it.type > PinAction.MORE }
        // Without any tile ranked above MORE, the full list is shown and no MORE tile exists. For
        // example, with three tiles below MORE and two above, the list shows four entries (three
        // plus MORE) and `tiles` holds the other two.
        containerHost.apply {
            if (tiles.isEmpty()) {
                addAll(allItems)
            } else {
                // The strict comparison leaves out any tile whose type equals MORE, so only
                // moreItem represents that position.
                val tmp = allItems.filter { it.type < PinAction.MORE }.toMutableList()
                tmp.add(moreItem.value)
                addAll(tmp)
            }
        }
    }

    /**
     * Shared by placeholder items and the next item kind: favorites pin first, then app-list pin.
     */
    fun getShortcutTiles(): List<Tile> = listOf(createTile(PinAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES), createTile(PinAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST))

    /**
     * Maps each supported PinAction to a fixed icon and string resources. Any other type, such as
     * the pop-up, button or NO_UNINSTALL types, throws SwitchCaseException, so callers must pass
     * only the listed ones. addTiles builds media tiles through createMediaTile instead.
     */
    fun createTile(type: PinAction): Tile = when (type) {
        PinAction.EDIT_ICON_OR_NAME -> ActionTile(type, R.drawable.ic_brush_24dp, titleRes = R.string.app_options_edit_icon_or_name)

        PinAction.INSTALL -> ActionTile(type, R.drawable.ic_get_app_24dp, titleRes = R.string.app_options_install)
        PinAction.USAGE_STATS -> ActionTile(type, R.drawable.ic_hourglass_24dp, titleRes = R.string.app_options_show_usage_stats)

        PinAction.BL_REMOVE -> ActionTile(type, R.drawable.ic_visibility_24dp, titleRes = R.string.app_options_blacklist_remove, summaryRes = R.string.app_options_shortcut_add)
        // Both hide actions look the same. addTiles picks one by launcher mode, and handleClick
        // handles them identically.
        PinAction.BL_ADD,
        PinAction.EXPANDED_BL_ADD -> ActionTile(type, R.drawable.ic_eye_crossed_24dp, titleRes = R.string.app_options_app_list_blacklist_add)

        PinAction.SHORTCUT_REMOVE_FROM_APP_LIST -> ActionTile(type, R.drawable.ic_delete_24dp, titleRes = R.string.app_options_app_list_blacklist_add_shortcut)
        PinAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST -> ActionTile(type, R.drawable.ic_alphabet_24dp, titleRes = R.string.app_options_shortcut_add)
        PinAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES -> ActionTile(type, R.drawable.ic_star, titleRes = R.string.app_options_favorite)

        PinAction.SUGGESTIONS_REMOVE -> ActionTile(type, R.drawable.ic_block_white_24dp, titleRes = R.string.app_options_suggestion_remove, summaryRes = R.string.app_options_suggestion_remove_summary)
        PinAction.SUGGESTIONS_ADD -> ActionTile(type, R.drawable.ic_done_24dp, titleRes = R.string.app_options_suggestions_add, summaryRes = R.string.app_options_suggestions_add_summary_v2)
        PinAction.FAVORITES_ADD_FROM_BLACKLIST -> ActionTile(type, R.drawable.ic_star, titleRes = R.string.app_options_favorite, summaryRes = R.string.app_options_favorite_from_blacklist_summary)
        PinAction.FAVORITES_ADD -> ActionTile(type, R.drawable.ic_star, titleRes = R.string.app_options_favorite)
        PinAction.FAVORITES_EDIT -> ActionTile(type, R.drawable.ic_star, titleRes = R.string.app_options_edit_favorites)
        PinAction.REMOVE_UNINSTALLED -> ActionTile(type, R.drawable.ic_clear_24dp, titleRes = R.string.app_options_remove)

        PinAction.UNINSTALL -> ActionTile(type, R.drawable.ic_delete_24dp, titleRes = R.string.app_options_uninstall)

        PinAction.MEDIA_COLLAPSED,
        PinAction.MEDIA_EXPANDED -> ActionTile(type, R.drawable.ic_music_note_24dp, titleRes = R.string.app_options_music)

        PinAction.WIDGET_RESIZE -> ActionTile(type, R.drawable.ic_crop_24dp, titleRes = R.string.app_options_widget_resize)
        PinAction.WIDGET_FILL_SCREEN -> ActionTile(type, R.drawable.ic_double_arrow_horizontal_24dp, titleRes = R.string.app_options_widget_fill_screen)
        PinAction.WIDGET_REPLACE_CLOCK -> ActionTile(type, R.drawable.ic_autorenew_24dp, titleRes = R.string.widget_replace_clock)
        PinAction.WIDGET_REPLACE -> ActionTile(type, R.drawable.ic_widget_24dp, titleRes = R.string.pref_custom_widget_replace)
        PinAction.WIDGET_REMOVE -> ActionTile(type, R.drawable.ic_clear_24dp, titleRes = R.string.app_options_widget_remove)

        PinAction.MOVE_WALLPAPER_WIDGET -> ActionTile(type, R.drawable.ic_unfold_more_24dp, titleRes = R.string.pref_move_home_widget)

        PinAction.OPEN_SETTINGS -> ActionTile(type, R.drawable.settings_gear, titleRes = R.string.pref_title)

        else -> throw SwitchCaseException(type)
    }

    /**
     * require throws IllegalArgumentException for any other type. The title is a format string
     * filled with the item's typeName.
     */
    fun createPopUpTile(type: PinAction, item: LauncherItem): Tile {
        require(type in listOf(PinAction.EDIT_POP_UP_PROMINENT, PinAction.EDIT_POP_UP_EXPANDED, PinAction.EDIT_PARENT_POP_UP))
        return ActionTile(type, R.drawable.ic_pop_up, title = context.getString(R.string.pop_up_edit, item.typeName))
    }

    /**
     * Builds the media switch with layout code 1, the switch layout. state becomes the switch's
     * initial checked value. Other types throw.
     */
    fun createMediaTile(type: PinAction, state: Boolean): SwitchTile = when (type) {
        PinAction.MEDIA_EXPANDED,
        PinAction.MEDIA_COLLAPSED -> SwitchTile(
            type,
            EventType2.nextCounterValue(),
            1,
            ContextCompat.getDrawable(context, R.drawable.ic_music_note_24dp),
            context.getText(R.string.app_options_music),
            context.getText(R.string.app_options_music_summary),
            state
        )

        else -> throw SwitchCaseException(type)
    }

    /**
     * The default and secondary layouts share ActionViewHolder. The divider and expand layouts
     * share DividerViewHolder, so a click on MORE still reaches handleClick. An unknown layout
     * throws.
     */
    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<Tile> = when (viewType) {
        R.layout.details_tile_default -> ActionViewHolder(view)
        R.layout.details_tile_secondary -> ActionViewHolder(view)

        R.layout.details_tile_divider -> DividerViewHolder(view)

        R.layout.details_tile_expand -> DividerViewHolder(view)

        R.layout.details_tile_switch -> SwitchViewHolder(view)

        else -> throw SwitchCaseException(viewType)
    }

    /**
     * Appends tiles for one item to allItems in a fixed order. A non-persistable item receives
     * only INSTALL and REMOVE_UNINSTALLED and nothing else.
     */
    fun addTiles(item: LauncherItem, allItems: MutableList<Tile>) {
        if (!item.isPersistable()) {
            allItems += createTile(PinAction.INSTALL)
            allItems += createTile(PinAction.REMOVE_UNINSTALLED)
            return
        }
        val launcherMode = request.launcherMode
        with(appComponent) {
            // isDrawerMode is true only for LauncherMode.HOME. It picks EXPANDED_BL_ADD over
            // BL_ADD and is required before SUGGESTIONS_REMOVE can appear.
            val isDrawerMode = launcherMode == LauncherMode.HOME
            val isFavorite = item in collections.favorites.items
            val isBlacklisted = item in collections.hidden.items
            val isSuggestion = item in collections.suggestionBlacklist.items
            // A system app gets a disabled explanatory tile with layout code 5 instead of
            // UNINSTALL. Because enabled is false, handleClick ignores clicks on it.
            if (item is AppInfoItem) {
                val isSystemApp = item.isSystemApp
                if (isSystemApp) {
                    allItems += ActionTile(PinAction.NO_UNINSTALL, summaryRes = R.string.app_options_system_app_explanation, viewType = 5, enabled = false)
                } else {
                    allItems += createTile(PinAction.UNINSTALL)
                }
                // Masking and comparing with the same constant makes this true only when that bit
                // of categoryFlags is set. The result adds another disabled tip tile.
                val hasCalendarFlag = (item.categoryFlags and 0x4000L) == 0x4000L
                if (hasCalendarFlag) {
                    allItems += ActionTile(PinAction.CALENDAR_LAUNCH_TIP, summaryRes = R.string.pref_calendar_agenda_launch_tip_long, viewType = 5, enabled = false)
                }
            }

            // In EDIT_FEED mode the list ends after the uninstall and tip tiles.
            val isEditFeed = launcherMode == LauncherMode.EDIT_FEED
            if (isEditFeed) return
            allItems += createTile(PinAction.EDIT_ICON_OR_NAME)
            // Shortcuts get no hide or unhide tile. An item that is already hidden gets BL_REMOVE
            // whatever the mode.
            if (item !is ShortcutItem) {
                if (isBlacklisted) {
                    allItems += createTile(PinAction.BL_REMOVE)
                } else if (!isDrawerMode) {
                    allItems += createTile(PinAction.BL_ADD)
                } else {
                    allItems += createTile(PinAction.EXPANDED_BL_ADD)
                }
            }

            // Usage stats are offered only when the item's lazy usage intent resolves to a value.
            if (item is AppInfoItem && item.usageSettingsIntent.value != null) {
                allItems += createTile(PinAction.USAGE_STATS)
            }

            // isSuggestion means the item is in suggestionBlacklist. SUGGESTIONS_ADD takes it back
            // out in handleClick. SUGGESTIONS_REMOVE is offered only in HOME mode, for a current
            // suggestion that is not a favorite.
            if (isSuggestion) {
                allItems += createTile(PinAction.SUGGESTIONS_ADD)
            } else if (isDrawerMode && !isFavorite && item in collections.suggestions.items) {
                allItems += createTile(PinAction.SUGGESTIONS_REMOVE)
            }

            // Exactly one favorites tile is added. Favorite status wins over hidden status.
            if (isFavorite) {
                allItems += createTile(PinAction.FAVORITES_EDIT)
            } else if (isBlacklisted) {
                allItems += createTile(PinAction.FAVORITES_ADD_FROM_BLACKLIST)
            } else {
                allItems += createTile(PinAction.FAVORITES_ADD)
            }
            if ((item !is ShortcutItem || !item.isInternalType()) && detailsBundle !is ActionDetailsBundle) {
                allItems += createPopUpTile(PinAction.EDIT_POP_UP_EXPANDED, item)
            }

            // The media switch is shown checked as MEDIA_COLLAPSED only when the item is a media
            // app and the user is pro. For example, an app outside mediaApps with bit 0x10 set in
            // its flags gets MEDIA_COLLAPSED unchecked, and without that bit it gets
            // MEDIA_EXPANDED unchecked.
            val stateExpanded = item in collections.mediaApps.items && purchase.status.isPro
            val flags = if (item is AppInfoItem) item.categoryFlags else 0L
            if (stateExpanded || (flags and 0x10L) == 0x10L) {
                allItems += createMediaTile(PinAction.MEDIA_COLLAPSED, stateExpanded)
            } else {
                allItems += createMediaTile(PinAction.MEDIA_EXPANDED, false)
            }
        }
    }

    /**
     * Overrides the base Tile's disabled default so handleClick does not drop clicks on MORE.
     */
    inner class MoreTile(type: PinAction, id: Long, viewType: Int) : Tile(type, id, viewType) {
        override val enabled: Boolean
            get() = true
    }

    /**
     * Disabled tiles are ignored. The holder type splits switch tiles from every other tile.
     */
    fun handleClick(tile: Tile, holder: Any, view: View?) {
        if (!tile.enabled) return
        if (holder is SwitchViewHolder) {
            // The new state is the inverse of the current one, because the switch itself only
            // toggles afterwards in onClicked.
            val stateNew = !holder.switchView.isChecked
            when (tile.type) {
                PinAction.MEDIA_EXPANDED,
                PinAction.MEDIA_COLLAPSED -> {
                    // A non-pro user sees the pro screen, and the switch stays as it was. Either
                    // way, control falls through to clearing the dialog stack and dismissing the
                    // dialog.
                    var allowed = true
                    if (!appComponent.purchase.status.isPro) {
                        appComponent.purchase.showProScreen()
                        allowed = false
                    } else if (stateNew) {
                        appComponent.collections.mediaApps.add(callback)
                    } else {
                        appComponent.collections.mediaApps.remove(callback)
                    }
                    if (allowed) {
                        tile.onClicked(holder, view)
                    }
                }
                else -> throw SwitchCaseException(tile.type)
            }
        } else {
            // Maps some action types to an analytics event name. Types without a name log nothing.
            val event = when (tile.type) {
                PinAction.SUGGESTIONS_REMOVE -> "details_mu_bl_add"
                PinAction.SUGGESTIONS_ADD -> "details_mu_bl_remove"
                PinAction.BL_REMOVE -> "details_blacklist_remove"
                PinAction.FAVORITES_ADD -> "details_favorites_add"
                PinAction.UNINSTALL -> "details_uninstall"
                PinAction.MEDIA_COLLAPSED,
                PinAction.MEDIA_EXPANDED -> "details_media_expanded"
                PinAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES,
                PinAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST -> "details_shortcut_add"
                PinAction.FAVORITES_ADD_FROM_BLACKLIST -> "details_favorites_add"
                PinAction.USAGE_STATS -> "details_usage_stats"
                PinAction.BL_ADD -> "details_blacklist_add"
                else -> null
            }
            if (event != null) {
                appComponent.analytics.logEvent(event)
            }
            // Branches that open another dialog or expand the list return early and keep the
            // details dialog open. All other branches fall through to clearing the stack and
            // dismissing.
            when (tile.type) {
                PinAction.INSTALL -> {
                    // Opens the install page for the item's package, with launch flags, source
                    // bounds from the clicked view, and fade options that fall back to the
                    // defaults.
                    val intent = createInstallIntent(context, callback.componentKey.packageName)
                    intent.addLaunchFlags()
                    intent.sourceBounds = view?.let { ErrorReporter.getSourceBounds(it) }
                    val options = ViewAnimations.FadeAnimator.bundleFor(view) ?: ViewAnimations.FadeAnimator.defaultOptions(context)
                    // A missing activity or any other failure is reported by a toast instead of
                    // propagating.
                    try {
                        context.startActivity(intent, options)
                    } catch (e: ActivityNotFoundException) {
                        showToast(context, R.string.error_app_not_available, context, 0)
                    } catch (e: Exception) {
                        showErrorToast(context, R.string.error_unknown, context, 0, e, null)
                    }
                }
                PinAction.EDIT_POP_UP_PROMINENT,
                PinAction.EDIT_PARENT_POP_UP,
                PinAction.EDIT_POP_UP_EXPANDED -> {
                    // The parent pop-up tile edits the item read through ActionDetailsBundle. That
                    // tile is created only for that bundle type, so the cast matches.
                    val target = if (tile.type == PinAction.EDIT_PARENT_POP_UP) {
                        (detailsBundle as ActionDetailsBundle).item
                    } else {
                        detailsBundle.item
                    }
                    // Editing runs in a coroutine on appComponent. The dialog is dismissed right
                    // after the launch, not after the edit finishes.
                    appComponent.launch { editPopUp(this@DetailsAdapter, target) }
                }
                // SUGGESTIONS_REMOVE adds the item to the suggestion blacklist, and
                // SUGGESTIONS_ADD removes it from there.
                PinAction.SUGGESTIONS_REMOVE -> {
                    appComponent.collections.suggestionBlacklist.add(callback)
                }
                PinAction.SUGGESTIONS_ADD -> {
                    appComponent.collections.suggestionBlacklist.remove(callback)
                }
                PinAction.BL_REMOVE -> {
                    appComponent.collections.hidden.remove(callback)
                }
                PinAction.FAVORITES_ADD,
                PinAction.FAVORITES_ADD_FROM_BLACKLIST -> {
                    // Adds the item to favorites and then opens the favorites editor.
                    appComponent.collections.favorites.add(callback)
                    appComponent.homeScreen.editFavorites()
                }
                PinAction.FAVORITES_EDIT -> {
                    appComponent.homeScreen.editFavorites()
                }
                PinAction.USAGE_STATS -> {
                    val bundle = detailsBundle
                    if (bundle is AppInfoItem) {
                        // Reads the lazy usage intent. When it is absent, a generic error toast is
                        // shown instead.
                        val intent = bundle.usageSettingsIntent.value as android.content.Intent?
                        if (intent != null) {
                            // The activity is started with the bundle's own context, which is also
                            // used for any error toast.
                            val itemContext = bundle.context
                            intent.prepareForLaunch(view = view)
                            val options = ViewAnimations.FadeAnimator.bundleFor(view) ?: ViewAnimations.FadeAnimator.defaultOptions(itemContext)
                            try {
                                itemContext.startActivity(intent, options)
                            } catch (e: ActivityNotFoundException) {
                                showToast(itemContext, R.string.error_app_not_available, itemContext, 0)
                            } catch (e: Exception) {
                                showErrorToast(itemContext, R.string.error_unknown, itemContext, 0, e, null)
                            }
                        } else {
                            val itemContext = bundle.context
                            showToast(itemContext, R.string.error_unknown, itemContext, 0)
                        }
                    }
                }
                PinAction.BL_ADD,
                PinAction.EXPANDED_BL_ADD -> {
                    // The item is copied into a local before launching the coroutine that hides
                    // it.
                    val item = callback
                    appComponent.launch { hideItem(item, appComponent) }
                }
                // Uninstalling and removing both come down to unbinding the item from
                // appComponent.
                PinAction.UNINSTALL,
                PinAction.REMOVE -> {
                    callback.unbind(appComponent)
                }
                PinAction.REMOVE_UNINSTALLED -> {
                    // Builds a single entry keyed by package name and by the serial that userCache
                    // returns for the item's user.
                    val key = callback.componentKey
                    val packageName = key.packageName
                    val serial = appComponent.userCache.getSerial(key.user)
                    val entry = UninstalledAppEntry(packageName, serial)
                    RemoveUninstalledTask(appComponent, listOf(entry))
                }
                PinAction.WIDGET_RESIZE -> {
                    val widget = callback as WidgetItemInfo
                    // For a flagged widget, the top of the dialog stack must be a
                    // WidgetPickerDialog, and require throws otherwise. Only this dialog is
                    // dismissed, and the return skips clearing the stack, so the picker stays open
                    // with the widget selected.
                    if (widget.hasFlag(128)) {
                        val top = appComponent.dialogManager.dialogStack.peek()
                        require(top is WidgetPickerDialog)
                        top.selectedWidget = widget
                        dialog.dismiss()
                        return
                    }
                    appComponent.dialogManager.showDialog(DialogData())
                    return
                }
                PinAction.WIDGET_REPLACE_CLOCK -> {
                    // The stored flag defaults to false when the key is missing and decides the
                    // dialog's starting state.
                    val swapped = appComponent.preferences.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false)
                    appComponent.dialogManager.showAlertDialog(SwapClockDialogContent(swapped, appComponent))
                    return
                }
                PinAction.WIDGET_FILL_SCREEN -> {
                    val widget = callback as WidgetItemInfo
                    // A sizeMode of 1 is passed as the current filled state.
                    val filled = widget.sizeMode == 1
                    appComponent.dialogManager.showAlertDialog(FillScreenDialogContent(filled, widget))
                    return
                }
                PinAction.WIDGET_REPLACE -> {
                    appComponent.launch { replaceWidget(this@DetailsAdapter) }
                }
                PinAction.WIDGET_REMOVE -> {
                    callback.unbind(appComponent)
                }
                PinAction.SHORTCUT_PIN_AND_ADD_TO_FAVORITES -> {
                    // The pin callbacks receive this adapter. The list callback also receives the
                    // tile, so one callback serves both adding and removing.
                    appComponent.shortcutPinHelper.requestPin(PinToFavoritesCallback(this))
                }
                PinAction.SHORTCUT_PIN_AND_ADD_TO_APP_LIST,
                PinAction.SHORTCUT_REMOVE_FROM_APP_LIST -> {
                    appComponent.shortcutPinHelper.requestPin(ShortcutListCallback(this, tile))
                }
                PinAction.MOVE_WALLPAPER_WIDGET -> {
                    appComponent.dialogManager.showDialog(DialogData())
                    return
                }
                PinAction.NIAGARA_BUTTON_TAP_ACTION -> {
                    // Both button gesture tiles run the stored action through performAction, which
                    // checks pro access.
                    performAction(appComponent.collections.fabTapAction)
                }
                PinAction.NIAGARA_BUTTON_SWIPE_UP_ACTION -> {
                    performAction(appComponent.collections.fabSwipeUpAction)
                }
                PinAction.NIAGARA_BUTTON_ICON_TYPE -> {
                    // True only when the stored value is 2. A missing key reads as 1 and gives
                    // false.
                    val useNiagaraIcon = appComponent.preferences.getInt("dralalio.launcher.key.FAB_ICON_TYPE", 1) == 2
                    appComponent.dialogManager.showAlertDialog(FabIconDialogContent(this, useNiagaraIcon))
                    return
                }
                PinAction.OPEN_SETTINGS -> {
                    SettingsActivity.launch(appComponent)
                }
                PinAction.OPEN_PRO_SCREEN -> {
                    // The settings click handler runs only when a view was passed.
                    view?.let(settings.onClick)
                }
                PinAction.MORE -> {
                    // Adds a divider tile (layout code 4) and the held-back tiles, then removes
                    // MORE. The return keeps the dialog open on the expanded list.
                    containerHost.add(Tile(PinAction.EXPANDED_DIVIDER, EventType2.nextCounterValue(), 4))
                    containerHost.addAll(tiles)
                    containerHost.remove(moreItem.value)
                    return
                }
                PinAction.EDIT_ICON_OR_NAME -> {
                    appComponent.dialogManager.showAlertDialog(EditIconDialogContent(this))
                    return
                }
                else -> throw SwitchCaseException(tile.type)
            }
        }
        // Every branch that falls through clears the whole dialog stack before dismissing this
        // dialog.
        appComponent.dialogManager.dialogStack.clear()
        dialog.dismiss()
    }

    /**
     * Runs a stored button action, or shows an upgrade prompt when the action needs pro and the
     * user lacks it.
     */
    fun performAction(action: FabAction) {
        // action type 11 is only available with Pro
        if (action.actionType == 11 && !appComponent.purchase.status.isPro) {
            appComponent.dialogManager.showAlertDialog {
                setMessage(R.string.app_option_fab_swipe_up_action)
                cancelable = true
                addUpgradeButton(appComponent.purchase, false)
                setNegativeButton(R.string.button_cancel, null)
            }
            return
        }
        // The runner is posted to homeScreen instead of being run inline.
        appComponent.homeScreen.post(FabActionRunner(appComponent, action))
    }

    /**
     * Views are looked up as nullable, and binding skips any that are missing. The same holder
     * serves both the default and the secondary layout.
     */
    open inner class ActionViewHolder(view: View) : BaseViewHolder<ActionTile>(view) {
        val iconView: ImageView? = view.findViewById(R.id.icon_image_view)
        val headerView: TextView? = view.findViewById(R.id.header_text_view)
        val contentView: TextView? = view.findViewById(R.id.content_text_view)

        init {
            bindClickListener(this, view) { v, tile -> handleClick(tile, this@ActionViewHolder, v) }
        }

        override fun bind(item: ActionTile) {
            iconView?.setImageDrawable(item.icon)
            headerView?.text = item.title
            contentView?.apply {
                val value = item.summary
                // A null or empty summary sets the content view to gone, so it takes up no space.
                if (value.isNullOrEmpty()) {
                    isGone = true
                } else {
                    isVisible = true
                    text = value
                }
            }
        }
    }

    /**
     * The cast in bind relies on layout code 1 being produced only by SwitchTile, through
     * createMediaTile.
     */
    inner class SwitchViewHolder(view: View) : ActionViewHolder(view) {
        val switchView: SwitchCompat = view.findViewById(R.id.compound_button)
        override fun bind(item: ActionTile) {
            super.bind(item)
            item as SwitchTile
            switchView.isChecked = item.state
        }
    }

    /**
     * Binds nothing. Clicks are still forwarded: a plain divider Tile is disabled and ignored,
     * while MoreTile is enabled.
     */
    inner class DividerViewHolder(view: View) : BaseViewHolder<Tile>(view) {
        init {
            bindClickListener(this, view) { v, tile -> handleClick(tile, this@DividerViewHolder, v) }
        }

        override fun bind(item: Tile) {
        }
    }

    /**
     * Base entry of the list. The id identifies the entry, and isContentSame always returning
     * false means every update rebinds the view. Base tiles are disabled unless a subclass
     * overrides enabled.
     */
    open inner class Tile(val type: PinAction, val id: Long, val tileType: Int) : SortedItemAdapter.SortableItem<Tile> {
        open val enabled: Boolean
            get() = false

        override fun isSameItem(other: Tile): Boolean {
            return id == other.id
        }

        override fun isContentSame(other: Tile) = false

        open fun onClicked(holder: RecyclerView.ViewHolder, v: View?) = Unit

        /**
         * Orders tiles by the declaration order of their PinAction. Two tiles of the same type
         * compare as 0.
         */
        override fun compareTo(other: Tile): Int {
            var result = type.compareTo(other.type)
            if (result == 0) {
                result = 0
            }
            return result
        }

        /**
         * Turns the layout code into a layout resource. Codes outside 1 to 5 throw
         * NoWhenBranchMatchedException.
         */
        override val viewType: Int get() {
            return when (tileType) {
                1 -> R.layout.details_tile_switch
                2 -> R.layout.details_tile_expand
                3 -> R.layout.details_tile_default
                4 -> R.layout.details_tile_divider
                5 -> R.layout.details_tile_secondary
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Resource ids are resolved only when they are non-zero, and explicit icon, title or summary
     * values take their place. The defaults are a new counter id, layout code 3 and enabled.
     */
    open inner class ActionTile(
        type: PinAction,
        iconRes: Int = 0,
        val icon: Drawable? = if (iconRes != 0) ContextCompat.getDrawable(context, iconRes) else null,
        titleRes: Int = 0,
        val title: CharSequence? = if (titleRes != 0) context.getString(titleRes) else null,
        summaryRes: Int = 0,
        val summary: CharSequence? = if (summaryRes != 0) context.getString(summaryRes) else null,
        id: Long = EventType2.nextCounterValue(),
        viewType: Int = 3,
        override var enabled: Boolean = true
    ) : Tile(type, id, viewType)

    /**
     * Takes values that are already resolved. onClicked casts the holder to SwitchViewHolder, and
     * handleClick calls it only from its switch-holder branch.
     */
    inner class SwitchTile(type: PinAction, id: Long, viewType: Int, icon: Drawable?, title: CharSequence?, summary: CharSequence?, val state: Boolean) : ActionTile(type, icon = icon, title = title, summary = summary, id = id, viewType = viewType) {
        override fun onClicked(holder: RecyclerView.ViewHolder, v: View?) {
            (holder as SwitchViewHolder).switchView.toggle()
        }
    }
}
