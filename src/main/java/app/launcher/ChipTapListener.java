/*
 * Each action chip holds its NotificationRecord. A tap first checks whether that record is the
 * reply action held in the ContentStateHolder's LoadJob. If isSameAsPending on the icon-pack
 * manager accepts it, nothing more happens. Otherwise the record's PendingIntent is sent with
 * launch options made from the tapped view, and a toast reports a missing or cancelled intent.
 */
package app.launcher;

import android.app.PendingIntent;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import launcher.NotificationItem;

/**
 * An action chip of a notification row: a tap sends the action's intent, from the tapped chip; the
 * reply action opens the reply field of the item pop-up instead.
 */
public final class ChipTapListener implements View.OnClickListener {
    public final NotificationItem model;
    public final NotificationRecord record;
    public final ContentStateHolder content;
    public final LauncherReceiverSetup appComponents;

    public ChipTapListener(NotificationItem model, NotificationRecord record, ContentStateHolder content,
            LauncherReceiverSetup appComponents) {
        this.model = model;
        this.record = record;
        this.content = content;
        this.appComponents = appComponents;
    }

    @Override
    public void onClick(View view) {
        LoadJob reply = content.loadJob;
        // The notification's reply action opens the reply field of the item pop-up showing the
        // row (ProFeaturePrompt.isSameAsPending); without one, the action is sent as any other.
        if (reply != null && reply.record == record && appComponents.iconPackManager.isSameAsPending(reply)) {
            return;
        }
        PendingIntent intent = record.intent;
        // Stays false when there is no intent, so a chip without an intent also shows the toast.
        boolean sent = false;
        if (intent != null) {
            try {
                Bundle options = ActivityLauncher.FadeAnimator.makeOptions(view);
                intent.send(model.context, 0, null, null, null, null, options);
                sent = true;
            } catch (PendingIntent.CanceledException e) {
                sent = false;
            }
        }
        if (!sent) {
            ToastHelper.showToast(model.context, R.string.error_app_not_available, model.context, 0);
        }
    }
}
