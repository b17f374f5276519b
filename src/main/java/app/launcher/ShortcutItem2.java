/*
 * Builds a launcher action item for one fixed shortcut kind, picked by an integer type code, and
 * runs that kind's behavior when it is clicked. The constructor asks the nested companion for the
 * code's label string resource and icon drawable, then hands them to ActionItem together with the
 * shared no-op ItemClickHandler. onClick switches on the stored code to start an assistant intent,
 * open a popup or settings, toggle the calendar, start a purchase, or hand off to the receiver.
 * Only codes 1 to 6, 20 and 21 are known, and any other code throws SwitchCaseException from
 * getLabel, so such an item is never constructed.
 */
package app.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.util.SwitchCaseException;

public final class ShortcutItem2 extends ActionItem {

    /**
     * Holds the code-to-resource lookups and is created once with a null placeholder argument.
     */
    public static final ShortcutCompanion Companion = new ShortcutCompanion(null);

    /**
     * Fixed at construction; every onClick dispatch reads it.
     */
    public final int type;

    public ShortcutItem2(AppConfig appConfig, int shortcutType) {
        // The label is turned into text through the context's resources here, so it stays fixed
        // for the item's life. The ninth argument is true only for the popup code, 5.
        super(
                appConfig,
                0,
                appConfig.context.getResources().getString(Companion.getLabel(shortcutType)),
                Companion.getIcon(shortcutType),
                null,
                ItemClickHandler.INSTANCE,
                shortcutType,
                false,
                shortcutType == 5,
                146
        );

        // Assigned only after super returns, so an unknown code has already thrown inside getLabel
        // before this runs.
        this.type = shortcutType;
    }

    @Override
    public void onClick(LauncherReceiverSetup receiver, View v, ClickSource clickTarget, Bundle customData) {
        switch (type) {
            case 6: { // Google news feed
                GoogleSearchLauncher.launchSearch(context, v);
                break;
            }
            case 1: { // search
                // Search (code 1) does no work here beyond delegating to the receiver's
                // profileManager.
                receiver.profileManager.idOffset();
                break;
            }
            case 4: { // Google text search
                // The explicit package limits the intent to that one app; if it is not installed,
                // startActivity throws ActivityNotFoundException, which the catch below turns into
                // a toast.
                Intent intent = new Intent("com.google.android.googlequicksearchbox.TEXT_ASSIST")
                        .setPackage("com.google.android.googlequicksearchbox");
                ErrorReporter.prepareIntent(intent, false, 1);
                // With no view there are no source bounds, and null is passed.
                intent.setSourceBounds(v != null ? ErrorReporter.getSourceBounds(v) : null);
                ViewAnimations activityLauncher = ViewAnimations.FadeAnimator;
                Bundle bundle = activityLauncher.bundleFor(v);
                // Uses the view-derived options when bundleFor returns one, otherwise falls back
                // to defaultOptions for the context.
                Bundle targetBundle = bundle == null ? activityLauncher.defaultOptions(context) : bundle;

                try {
                    context.startActivity(intent, targetBundle);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToast(context, R.string.error_app_not_available, context, 0);
                } catch (Exception e2) {
                    ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e2, null);
                }
                break;
            }
            case 3: { // voice assistant
                // No package is set, so the system resolves whichever app handles voice commands.
                Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND);
                ErrorReporter.prepareIntent(intent, false, 1);
                intent.setSourceBounds(v != null ? ErrorReporter.getSourceBounds(v) : null);
                ViewAnimations activityLauncher = ViewAnimations.FadeAnimator;
                Bundle bundle = activityLauncher.bundleFor(v);
                Bundle targetBundle = bundle == null ? activityLauncher.defaultOptions(context) : bundle;

                try {
                    context.startActivity(intent, targetBundle);
                } catch (ActivityNotFoundException e) {
                    ToastHelper.showToast(context, R.string.error_app_not_available, context, 0);
                } catch (Exception e2) {
                    ToastHelper.showErrorToast(context, R.string.error_unknown, context, 0, e2, null);
                }
                break;
            }
            case 5: { // popup
                // The popup needs a view to anchor on; a null view only shows an error toast. The
                // cast throws ClassCastException if clickTarget is not a TileItem.
                if (v != null) {
                    receiver.iconPackManager.onItemSelected(this, (TileItem) clickTarget, v);
                } else {
                    ToastHelper.showToast(context, R.string.error_unknown, context, 0);
                }
                break;
            }
            case 2: { // calendar
                receiver.settingsRepository.toggleCalendar();
                break;
            }
            case 21: { // settings
                SettingsActivity.Companion.open(receiver);
                break;
            }
            case 20: { // purchase pro
                receiver.purchaseManager.buildPurchaseButton(true, 2).span(v);
                break;
            }
            default:
                // Unreachable for a constructed item, because the constructor already rejected
                // unknown codes.
                throw new SwitchCaseException(type);
        }
    }

    public static final class ShortcutCompanion {

        private int getLabel(int type) {
            switch (type) {
                case 1:
                    return R.string.pref_category_search;
                case 2:
                    return R.string.calendar_dialog_title;
                case 3:
                    return R.string.voice_assistant;
                case 4:
                    return R.string.pref_google_button;
                case 5:
                    return R.string.launcher_item_button_popup;
                case 6:
                    return R.string.google_news_feed;
                case 21:
                    return R.string.pref_title;
                case 20:
                    return R.string.purchase_pro_title;
                default:
                    throw new SwitchCaseException(type);
            }
        }

        /**
         * Codes 4 and 6 share the same icon and differ only in label.
         */
        private int getIcon(int type) {
            switch (type) {
                case 1:
                    return R.drawable.ic_search_24dp;
                case 2:
                    return R.drawable.ic_calendar_24dp;
                case 3:
                    return R.drawable.ic_microphone;
                case 4:
                case 6:
                    return R.drawable.ic_google;
                case 5:
                    return R.drawable.ic_pop_up;
                case 21:
                    return R.drawable.ic_settings_24dp;
                case 20:
                    return R.drawable.ic_niagara_outlined_with_spark;
                default:
                    throw new SwitchCaseException(type);
            }
        }

        /**
         * The placeholder argument is ignored.
         */
        public ShortcutCompanion(Placeholder placeholder) {
        }
    }
}
