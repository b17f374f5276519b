/*
 * A stateless singleton click handler. It ignores the dialog, finds the application from the
 * view's context, and asks its changelog host to open the download page for that view.
 */
package app.launcher;

import android.view.View;

import dralalio.launcher.core.LauncherApplication;

import kotlin.jvm.functions.Function2;

/** The update dialog's button: the app's store page, or its download page, opens. */
public final class UpdatePromptListener extends LambdaBase<Unit> implements Function2<AnimationOwner, View, Unit> {
    public static final UpdatePromptListener INSTANCE = new UpdatePromptListener();

    private UpdatePromptListener() {
        super(2);
    }

    @Override
    public Unit invoke(AnimationOwner dialog, View view) {
        LauncherApplication.from(view.getContext()).getChangelogHost().openDownloadPage(view);
        return Unit.INSTANCE;
    }
}
