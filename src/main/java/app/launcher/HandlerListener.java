/*
 * Passes background-state changes to the owner's handler as messages.
 */
package app.launcher;

import android.os.Handler;

public final class HandlerListener implements BackgroundMonitor.Listener {
    @Override
    public final void onChanged(boolean state) {
        Handler handler = this.owner.handler;
        // The message has what = 1 and the boxed state as obj, so it is handled on the handler's
        // thread.
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(state)));
    }

    public final RequestManager owner;

    public HandlerListener(RequestManager owner) {
        this.owner = owner;
    }
}
