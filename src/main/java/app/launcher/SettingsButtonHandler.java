/*
 * A two-argument handler that ignores both arguments, starts the launcher settings activity from
 * the owner's helper context, and returns Unit.
 */
package app.launcher;

import dralalio.launcher.settings.SettingsActivity;
import kotlin.jvm.functions.Function2;

/** The home widget settings sheet's settings row: opens the launcher settings. */
public final class SettingsButtonHandler extends LambdaBase implements Function2 {
    public final HomeWidgetPreferences owner;

    public SettingsButtonHandler(HomeWidgetPreferences owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object view, Object checked) {
        SettingsActivity.Companion.start(owner.helper.context);
        return Unit.INSTANCE;
    }
}
