/*
 * Gives the font dialog's code shorter names over existing types. Aliases cover the two
 * picked-option keys, and extension properties read the analytics manager's font type and purchase
 * state. Further properties pass through ViewActionLambda and its preferences. RestartListener is
 * a builder callback that fills a pro prompt instead of applying the font.
 */
package app.launcher

import android.content.Context
import dralalio.launcher.R

/** Who runs a font dialog's pick: the font manager and the components the dialog was shown by. */
interface FontSettingsHost {
    val analytics: AnalyticsManager
    val components: LauncherReceiverSetup
}

/** A font option picked in the font dialog: a built-in type or an installed file. */
sealed interface FontEvent

typealias FontTypeEvent = AnalyticsManager.FontTypeKey
typealias FontFileEvent = AnalyticsManager.FontFileKey

/**
 * There are two routes to a font type: the key's own type field, or the manager's getFontType().
 */
val AnalyticsManager.FontTypeKey.fontType: Int get() = type
val AnalyticsManager.fontType: Int get() = getFontType()

/** The purchase state behind custom fonts, read as `prefs.get().enabled`. */
val AnalyticsManager.prefs: ConfigStore get() = configStore
/**
 * Each read calls flags() again; nothing is cached here.
 */
fun ConfigStore.get(): PurchaseState = flags()

val LauncherReceiverSetup.activity: Context get() = context

/**
 * The alert for an installed font file picked without pro: custom fonts stay a pro part, so the
 * font is not changed; its button shows the pro benefits.
 */
class RestartListener(
    val analytics: AnalyticsManager,
    val components: LauncherReceiverSetup
) : (AlertDialogModel.Builder) -> Any? {
    override fun invoke(builder: AlertDialogModel.Builder): Any? {
        builder.title = components.context.getString(R.string.pro_feature_discovered)
        // The positive button is set through the builder's static helper, which takes the builder
        // first and HideViewAction as its action.
        AlertDialogModel.Builder.setPositiveButton(builder, R.string.pop_up_button_button_show_pro_benefits, 0, 0, HideViewAction.INSTANCE, 6)
        builder.setNeutralButton(R.string.button_cancel, null)
        // The function type returns Any?, so Unit is returned explicitly.
        return kotlin.Unit
    }
}

/** The home widget row (ViewActionLambda) as runViewDelay reads it: its preferences sheet and the placed widget. */
typealias ViewOwner = ViewActionLambda

val ViewActionLambda.settings: HomeWidgetPreferences get() = widgetPreferences
val ViewActionLambda.context: LauncherItem? get() = callback
val HomeWidgetPreferences.enabled: Boolean get() = dialogHelper.enabled
val PrefsDialogHelper.launcher: LauncherReceiverSetup get() = component
