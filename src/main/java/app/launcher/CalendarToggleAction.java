/*
 * Two-argument callback for a sheet: if the owner is enabled it writes false under the
 * calendar-events preference key, then updates the calendar-events setting with 1 and true and
 * dismisses the sheet.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class CalendarToggleAction extends LambdaBase implements Function2 {
    public final ToggleHandler owner;

    public CalendarToggleAction(ToggleHandler owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object sheet, Object view) {
        if (this.owner.enabled) {
            ToastHelper.putBoolean(this.owner.this$0.settings.prefs, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false);
        }

        this.owner.this$0.settings.calendarEvents.update(1L, true);
        ((AnimationOwner) sheet).dismiss();
        return Unit.INSTANCE;
    }
}
