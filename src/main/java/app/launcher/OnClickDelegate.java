/*
 * Click listener that closes its ReplyNotificationHolder on every click, whichever view was
 * clicked.
 */
package app.launcher;

import android.view.View;

public final class OnClickDelegate implements View.OnClickListener {
    public final ReplyNotificationHolder holder;

    @Override
    public final void onClick(View v) {
        this.holder.close();
    }

    public OnClickDelegate(ReplyNotificationHolder self) {
        this.holder = self;
    }
}
