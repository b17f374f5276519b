package app.launcher;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;

import java.util.Objects;

public final class NotifNeutralDialogAction extends LambdaBase implements BinaryCallback {
    public final DialogOwner owner;

    public NotifNeutralDialogAction(DialogOwner dialogOwner) {
        super(2);
        this.owner = dialogOwner;
    }

    @Override
    public Object invoke(Object hostArg, Object viewArg) {
        DialogHost host = (DialogHost) hostArg;
        View view = (View) viewArg;
        Analytics analytics = this.owner.activity.owner.analytics;
        Objects.requireNonNull(analytics);
        Analytics.logEvent(analytics, "notif_dialog_neutral", null, 2);
        ActivityContext activity = this.owner.activity;
        DialogManager.show(activity.owner.dialogManager, false, false, new DialogDismissCallback(activity), 3);
        return Unit.INSTANCE;
    }
}
