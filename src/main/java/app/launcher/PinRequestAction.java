/*
 * Handles a launcher pin request held by an AddItemActivity, choosing a branch on the request
 * type. For a shortcut request it accepts a valid request, saves the shortcut in a coroutine and
 * then returns to this app's home screen. For a widget request it marks the activity inactive and
 * starts the completion coroutine. Any other type throws.
 */
package app.launcher;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;

import dralalio.launcher.shortcut.AddItemActivity;
import dralalio.launcher.shortcut.AddItemActivity.DialogConfigurer;
import dralalio.launcher.util.SwitchCaseException;

import java.util.Objects;
import kotlin.jvm.functions.Function2;

public final class PinRequestAction extends LambdaBase implements Function2 {
    public final DialogConfigurer configurer;

    public PinRequestAction(DialogConfigurer dialogConfigurer) {
        super(2);
        this.configurer = dialogConfigurer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AddItemActivity activity = this.configurer.activity;
        LauncherApps.PinItemRequest pinItemRequest = activity.pinItemRequest;
        Objects.requireNonNull(pinItemRequest);
        // The values follow LauncherApps.PinItemRequest: 1 is REQUEST_TYPE_SHORTCUT and 2 is
        // REQUEST_TYPE_APPWIDGET.
        int requestType = pinItemRequest.getRequestType();
        if (requestType == 1) {
            Launcher launcher = activity.appComponent;
            Objects.requireNonNull(launcher);
            ShortcutPinner pinner = launcher.launcherRepository;
            LauncherApps.PinItemRequest pinItemRequest2 = activity.pinItemRequest;
            Objects.requireNonNull(pinItemRequest2);
            LauncherReceiverSetup scope = activity.appComponent;
            Objects.requireNonNull(scope);
            Objects.requireNonNull(pinner);
            // accept() runs before getShortcutInfo is read, and only for a valid request; an
            // invalid one is reported through a toast and the log instead.
            if (pinItemRequest2.isValid()) {
                pinItemRequest2.accept();
                ShortcutInfo shortcutInfo = pinItemRequest2.getShortcutInfo();
                if (shortcutInfo != null) {
                    // The save runs only when the request carries ShortcutInfo; the pinner,
                    // shortcut and component scope are handed to ShortcutInfoHandler as the
                    // coroutine body.
                    CoroutineUtils.launch(pinner.getAppComponent(), null, 0, new ShortcutInfoHandler(pinner, shortcutInfo, scope), 3, null);
                }
            } else {
                ErrorLogger.toastAndLogException(new RuntimeException("Pin request invalid"), pinner.getAppComponent().context, null, 2);
            }
            // Reached after both the valid and invalid shortcut cases, so the user always lands
            // back on this package's home activity.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setPackage(activity.getPackageName());
            // 268435456 is 0x10000000, which is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(268435456);
            // Custom animation with no enter animation and a fade-out for the leaving activity.
            activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, 0, android.R.anim.fade_out).toBundle());
        } else if (requestType == 2) {
            // Activity state is reset before the completion block is launched, so that block
            // starts from an inactive activity with an empty saved bundle.
            activity.active = false;
            activity.savedInstanceState = new Bundle();
            LauncherReceiverSetup scope2 = activity.appComponent;
            Objects.requireNonNull(scope2);
            CoroutineUtils.launch(scope2, null, 0, new PinCompletionBlock(activity, null), 3, null);
        } else {
            LauncherApps.PinItemRequest pinItemRequest3 = activity.pinItemRequest;
            Objects.requireNonNull(pinItemRequest3);
            // The request type is read again here so the thrown SwitchCaseException carries the
            // unexpected value.
            Integer unknownType = pinItemRequest3.getRequestType();
            throw new SwitchCaseException(unknownType);
        }
        return Unit.INSTANCE;
    }
}
