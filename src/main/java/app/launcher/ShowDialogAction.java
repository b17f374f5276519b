/*
 * One-argument function, used as a view handler, that opens a font dialog for the captured item
 * through that item's dialog manager.
 */
package app.launcher;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;
import kotlin.jvm.functions.Function1;

public final class ShowDialogAction extends LambdaBase implements Function1 {
    public final AnalyticsManager fontManager;
    public final LauncherReceiverSetup item;

    public ShowDialogAction(AnalyticsManager manager, LauncherReceiverSetup item) {
        // Arity 1 matches Function1.
        super(1);
        this.fontManager = manager;
        this.item = item;
    }

    public Object invoke(Object arg) {
        // The view is only cast; the dialog depends solely on the captured manager and item.
        View view = (View) arg;
        AnalyticsManager manager = this.fontManager;
        LauncherReceiverSetup item = this.item;
        DialogManager.showDialog(item.dialogManager, false, false,
                new FontDialog(manager, item), 3);
        return Unit.INSTANCE;
    }
}
