/*
 * Two-argument callback that always returns Unit.INSTANCE. When the holder's helper is enabled, it
 * launches a coroutine on the calendar helper's host that loads calendar accounts. Otherwise it
 * falls back to the icon pack manager's dialog prompt.
 */
package app.launcher;

import androidx.annotation.NonNull;


public final class CalendarFilterAction extends LambdaBase
        implements TwoArgFunction {

    public final HomeWidgetPreferences holder;

    public CalendarFilterAction(HomeWidgetPreferences holder) {
        // The arity passed to LambdaBase, 2, matches the two parameters of invoke.
        super(2);
        this.holder = holder;
    }

    @Override
    @NonNull
    public Object invoke(@NonNull Object v, @NonNull Object removed) {
        ((Boolean) removed).booleanValue();
        PrefsDialogHelper helper = this.holder.helper;
        if (helper.enabled) {
            CalendarEventHelper calendarHelper = this.holder.helper.context.calendarHelper;
            CoroutineUtils.launch(calendarHelper.getHost(), null, 0,
                    new CalendarAccountLoader(calendarHelper, null), 3, null);
        } else {
            // Without pro: the pro benefits prompt (as the battery row).
            helper.context.iconPackManager.showPromptFromDialog(false);
        }
        return Unit.INSTANCE;
    }
}
