/*
 * A two-argument Kotlin function for a widget preferences dialog. It casts its first argument to a
 * View, unboxes the Boolean without using it, and returns Unit. Which branch runs depends only on
 * whether a callback was given at construction.
 */
package app.launcher;

import android.view.View;
import kotlin.jvm.functions.Function2;

public final class ViewActionLambda extends LambdaBase implements Function2 {
    public final HomeWidgetPreferences widgetPreferences;
    public final LauncherItem callback;

    public ViewActionLambda(HomeWidgetPreferences widgetPreferences, LauncherItem callback) {
        super(2);
        this.widgetPreferences = widgetPreferences;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object viewObj, Object booleanObj) {
        View view = (View) viewObj;
        ((Boolean) booleanObj).booleanValue();

        if (callback != null) {
            // Con callback: cierra el diálogo, refresca y lanza la continuación sobre la vista
            PrefsDialogHelper.setDismissed(widgetPreferences.dialogHelper);
            widgetPreferences.dialogHelper.component.profileManager.refresh();

            // The continuation receives this lambda and the view, so the launched coroutine can
            // reach the preferences, the callback and the view after the dialog is dismissed and
            // the profiles are refreshed.
            CoroutineUtils.launch(widgetPreferences.dialogHelper.component, null, 0,
                    new ViewDelayContinuation(this, view, null), 3, null);

        } else {
            // Without a callback, the dialog is dismissed only when shouldLaunch accepts the
            // component, its item's launcher and the showWidgets flag.
            ScopeLauncher.Companion companion = ScopeLauncher.Companion;
            LauncherReceiverSetup component = widgetPreferences.dialogHelper.component;
            boolean previewItem = widgetPreferences.showWidgets;

            if (companion.shouldLaunch(component, component.item.launcher, previewItem)) {
                PrefsDialogHelper.setDismissed(widgetPreferences.dialogHelper);
            }
        }

        return Unit.INSTANCE;
    }
}
