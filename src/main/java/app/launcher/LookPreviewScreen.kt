/*
 * Shows a live preview of a launcher tile styled by the current look settings. On construction it
 * registers for app-info changes and setting-key changes. It then looks up the launcher's own app
 * entry and its app info off the main thread, and hands both to loadPreviewData. Later key changes
 * either reload that data, open the font dialog, or rebuild the preview. animateOutAndRemove drops
 * both registrations before the screen goes away.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import dralalio.launcher.R
import dralalio.launcher.ui.RoundedImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LookPreviewScreen(host: HostFragment, change: SettingsScreen.ChildChange) :
    SettingsScreen(host, change, R.layout.settings_screen_look), ChangeListener {

    val previewContainer = root.findViewById<FrameLayout>(R.id.hsi_preview_container)!!
    val previewBackground = root.findViewById<RoundedImageView>(R.id.hsi_preview_background)!!
    val previewHolder = previewContainer.findViewById<ViewGroup>(R.id.hsi_preview)!!
    val model = change.item as LookScreen
    /**
     * Stays null until the lookup in init finishes; both updatePreview and loadPreviewData return
     * early while their inputs are null.
     */
    var launcherItem: AppEntity? = null
    var iconPack: AppInfoItem? = null
    var previewIcon: Drawable? = null

    /**
     * Icon shape and icon pack changes reload the preview data, the font type key opens a dialog
     * instead, and any other key only rebuilds the preview.
     */
    val keyConsumer = ValueObserver<String> { key ->
        when (key) {
            "dralalio.launcher.key.ICON_SHAPE",
            "dralalio.launcher.key.ICON_PACK_PACKAGE" -> loadPreviewData(this)
            "dralalio.launcher.key.FONT_TYPE" -> {
                host.dialogs().showFontDialog(change)
            }
            else -> {
                updatePreview()
            }
        }
    }

    init {
        setup.appInfos.changeListeners.add(this)
        model.changedKeys.subscribe(keyConsumer)

        // The database query runs on the IO dispatcher; loadPreviewData runs only after it
        // returns, so both fields are set first.
        scopeOf(host.context()).launch {
            withContext(Dispatchers.IO) {
                val entry = setup.database.appDao().findByPackageAndClass(
                    ServiceRegistry.serviceComponent.packageName,
                    ServiceRegistry.serviceComponent.className,
                    setup.users.userId
                )

                launcherItem = entry
                // A missing entry leaves iconPack null, and loadPreviewData then does nothing.
                iconPack = entry?.let { setup.appInfos.findAppInfo(it.id, true) }
            }

            loadPreviewData(this@LookPreviewScreen)
        }
    }

    /**
     * Unsubscribing before the parent removal keeps key and item callbacks from reaching a removed
     * screen.
     */
    override fun animateOutAndRemove() {
        model.changedKeys.unsubscribe(keyConsumer)
        setup.appInfos.changeListeners.remove(this)
        super.animateOutAndRemove()
    }

    /**
     * Rebuilds the whole preview on each call: theme background, a fresh view holder bound by a
     * renderer, then label colour and shadow from theme attributes.
     */
    fun updatePreview() {
        val iconPack = iconPack?: return
        val ctx = ContextThemeWrapper(host.context(), setup.theme.themeStyle)
        val att = TypedValue()
        ctx.theme.resolveAttribute(R.attr.previewBackgroundDrawable, att, true)
        val bg = host.context().getDrawable(att.resourceId)
        previewBackground.setImageDrawable(bg)

        val viewHolder = PreviewItemViewHolder(setup, EmptyTransitionListener(), previewHolder)

        // Started before binding, so the view changes made below are animated.
        TransitionManager.beginDelayedTransition(previewHolder)
        val renderer = DefaultItemRenderer(
            setup,
            iconPack,
            previewIcon
        )
        // Labels stay visible when the preference is unset.
        renderer.setHideLabels(setup.prefs.getBoolean("dralalio.launcher.key.HIDE_DESKTOP_LABELS", false))
        renderer.bind(viewHolder)

        viewHolder.label.let { v ->
            v.setTextColor(ColorResolver.resolveColor(ctx, R.attr.onWallpaperColor))
            v.setShadowLayer(
                ColorResolver.resolveFloat(ctx, android.R.attr.shadowRadius),
                ColorResolver.resolveFloat(ctx, android.R.attr.shadowDx),
                ColorResolver.resolveFloat(ctx, android.R.attr.shadowDy),
                ColorResolver.resolveColor(ctx, R.attr.shadowColorOnWallpaper)
            )
        }
    }

    /**
     * Ignores the item lists and rebuilds the preview on any change.
     */
    override fun onItemsChanged(appItems: List<LauncherItem>, contactItems: List<LauncherItem>, extensionItems: List<LauncherItem>) {
        updatePreview()
    }

    /**
     * Gives the preview tile no click or long-click behaviour.
     */
    class EmptyTransitionListener : TransitionListener {
        override fun bindClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
            // nothing
        }
        override fun bindLongClick(holder: HomeTileAdapter.TileViewHolder, view: View) {
            // nothing
        }
    }

    companion object {
        /**
         * Needs both iconPack and launcherItem; if either is still null, no icon load starts.
         */
        fun loadPreviewData(screen: LookPreviewScreen) {
            val iconPack = screen.iconPack?: return
            val entry = screen.launcherItem?: return

            scopeOf(screen.host.context()).launch {
                LoadIconCoroutine(screen, iconPack, entry)
            }
        }
    }

    /** The app components, as the preview icon loader reads them. */
    val appConfig: LauncherReceiverSetup get() = setup
}
