/*
 * Singleton click action for the calendar onboarding card: casts its first argument to
 * ItemViewHolder, opens the calendar events dialog through it and ignores the view.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;

public final class CalendarPromptAction extends LambdaBase implements Function2 {

    public static final CalendarPromptAction INSTANCE = new CalendarPromptAction();

    public CalendarPromptAction() {
        super(2);
    }

    @Override
    public Object invoke(Object actionInstance, Object view) {
        ItemViewHolder action = (ItemViewHolder)actionInstance;
        action.setup.calendarHelper.showCalendarEventsDialog();
        return Unit.INSTANCE;
    }
}
