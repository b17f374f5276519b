package app.launcher;

import android.view.View;

public final class DialogConfirmHandler extends LambdaBase implements BinaryFunction {
    public final HomeWidgetPreferences preferences;

    public DialogConfirmHandler(HomeWidgetPreferences preferences) {
        super(2);
        this.preferences = preferences;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        ((Boolean) obj2).booleanValue();
        // The calendar row: the dialog that turns the calendar events on the home screen on or off.
        LauncherReceiverSetup screen = this.preferences.helper.context;
        screen.calendarHelper.showCalendarEventsDialog();
        return Unit.INSTANCE;
    }
}
