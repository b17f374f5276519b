/*
 * Runnable that, when run, hands the stored intent to the router's dispatcher together with the
 * router's target, both read at run time.
 */
package app.launcher;

import android.content.Intent;

public final class IntentDispatchTask implements Runnable {
    public final Intent intent;
    public final IntentRouter router;

    @Override
    public final void run() {
        this.router.dispatcher.dispatch(this.router.target, this.intent);
    }

    public IntentDispatchTask(IntentRouter router, Intent intent) {
        this.router = router;
        this.intent = intent;
    }
}
