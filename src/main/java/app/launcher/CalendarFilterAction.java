package app.launcher;

import androidx.annotation.NonNull;

import dralalio.launcher.dialog.DialogManager;

/**
 * Two-argument callback on the calendar filter preference.
 */
public final class CalendarFilterAction extends ArityLambda
        implements TwoArgFunction {

    public final PrefsHolder holder;

    public CalendarFilterAction(PrefsHolder holder) {
        super(2);
        this.holder = holder;
    }

    @Override
    @NonNull
    public Object invoke(@NonNull Object v, @NonNull Object removed) {
        ((Boolean) removed).booleanValue();
        PrefsDialogHelper helper = this.holder.helper;
        // When enabled, loads calendar accounts in the background instead of showing the filter
        // dialog directly.
        if (helper.component.settingsProvider.get().enabled) {
            CalendarEventHelper calendarHelper = this.holder.helper.component.calendarHelper;
            CoroutineUtils.launch(calendarHelper.host, null, 0,
                    new CalendarAccountLoader(calendarHelper, null), 3, null);
        } else {
            DialogManager.showDialog(helper.component.dialogManager, false, false,
                    new FilterDialogContent(helper,
                            dralalio.launcher.R.string.pref_calendar_filter, 0), 3);
        }
        return Unit.INSTANCE;
    }
}
