/*
 * A five-argument callback for a widget picker group that uses only its second argument, a
 * LauncherReceiverSetup, launching it with defaults on the group's host screen; the other four
 * arguments are ignored.
 */
package app.launcher;

import kotlin.jvm.functions.Function5;

public final class ViewEventLambda extends LambdaBase implements Function5 {
    public final WidgetPickerGroup group;

    public ViewEventLambda(WidgetPickerGroup widgetPickerGroup) {
        super(5);
        this.group = widgetPickerGroup;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        LauncherReceiverSetup launcherReceiverSetup = (LauncherReceiverSetup) p2;
        ScopeLauncher.Companion.launchWithDefaults(ScopeLauncher.Companion, launcherReceiverSetup, this.group.hostScreen, false, 4);
        return Unit.INSTANCE;
    }
}
