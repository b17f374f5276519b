/*
 * Takes a weak reference to a HomeActivity and puts the stored text into the reply field of the
 * dialog that activity is showing. Nothing happens when the reference is cleared or points to
 * something else. Nothing happens either when the current dialog has no ReplyNotificationHolder.
 * The result is always Unit.
 */
package app.launcher;

import dralalio.launcher.ui.HomeActivity;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class SearchTextUpdater extends LambdaBase implements Callback {
    public final CharSequence text;

    public SearchTextUpdater(CharSequence charSequence) {
        super(1);
        this.text = charSequence;
    }

    @Override
    public Object invoke(Object reference) {
        HomeActivity homeActivity;
        ReplyNotificationHolder replyHolder;
        Object referent = ((WeakReference) reference).get();
        if (referent instanceof HomeActivity) {
            homeActivity = (HomeActivity) referent;
        } else {
            homeActivity = null;
        }
        if (homeActivity != null) {
            CharSequence charSequence = this.text;
            // The views of the dialog the activity shows now, if any.
            BaseLauncherViewModel dialog = homeActivity.appComponents.dialogManager.getCurrentDialog().getValue();
            ActionContext actionContext = dialog != null ? dialog.holder : null;
            if (actionContext instanceof ReplyNotificationHolder) {
                replyHolder = (ReplyNotificationHolder) actionContext;
            } else {
                replyHolder = null;
            }
            if (replyHolder != null) {
                replyHolder.replyEditText.setText(charSequence);
                // A selection at the text's length leaves the cursor after the last character, for
                // example at position 5 for "hello".
                replyHolder.replyEditText.setSelection(charSequence.length());
            }
        }
        return Unit.INSTANCE;
    }
}
