/*
 * Each suggested-reply chip is built with its notification's LoadJob, which supplies the reply
 * action, its RemoteInput and the PendingIntent to fire. onClick puts the chip's text in a fresh
 * fill-in Intent under the RemoteInput's result key and sends the PendingIntent. It then logs an
 * analytics event and restyles the chip group. If the PendingIntent was cancelled, it shows an
 * error toast and returns early, so the chips keep their look and stay enabled.
 */
package app.launcher;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import dralalio.launcher.R;

/**
 * A suggested-reply chip of a notification row: a tap sends its text as the reply (the RemoteInput
 * result put into the reply action's intent), after which the row's reply chips are spent.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final Chip chip;
    public final CharSequence option;
    public final float chipStroke;
    public final ChipGroup chipGroup;
    public final ColorStateList chipBackground;
    public final LauncherReceiverSetup appComponents;
    public final LoadJob loadJob;

    public ChipClickListener(Chip chip, CharSequence option, float chipStroke, ChipGroup chipGroup,
            ColorStateList chipBackground, LauncherReceiverSetup appComponents, LoadJob loadJob) {
        this.chip = chip;
        this.option = option;
        this.chipStroke = chipStroke;
        this.chipGroup = chipGroup;
        this.chipBackground = chipBackground;
        this.appComponents = appComponents;
        this.loadJob = loadJob;
    }

    @Override
    public void onClick(View view) {
        Intent fillIn = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle results = new Bundle();
        results.putString(loadJob.remoteInput.getResultKey(), option.toString());
        // addResultsToIntent stores the bundle in the fill-in intent for the action's
        // RemoteInputs, where the receiving app reads it back with
        // RemoteInput.getResultsFromIntent.
        RemoteInput.addResultsToIntent(loadJob.action.getRemoteInputs(), fillIn, results);
        try {
            // send merges the fill-in intent into the PendingIntent's own intent.
            loadJob.actionIntent.send(appComponents.context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            ToastHelper.showToast(appComponents.context, R.string.error_unknown, appComponents.context, 0);
            return;
        }
        // The event is logged only after the send succeeded.
        appComponents.analytics.logEvent("quick_reply_sent", null);
        // One reply per notification: the chosen chip is marked and the others are turned off.
        chip.setChipStrokeWidth(0f);
        // The chosen chip drops its stroke and takes chipBackground instead.
        chip.setChipBackgroundColor(chipBackground);
        // Every child is disabled, the tapped chip included, so no second reply can be sent from
        // this row.
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            chipGroup.getChildAt(i).setEnabled(false);
        }
    }
}
