package app.launcher;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;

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
        PreferencesScreen screen = this.preferences.screen;
        DialogManager.show(screen.host.activity, false, new ConfirmAction(screen), 1);
        return Unit.INSTANCE;
    }
}
