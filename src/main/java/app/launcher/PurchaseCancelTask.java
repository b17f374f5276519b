/*
 * Runs once on an okhttp task queue. It asks the manager's key object to process one purchase id
 * with the buffered data and flags. On success it reports a cancel status for that id through the
 * manager's callbacks. It removes the id from the manager's pending purchases when the call
 * succeeded or the task is restartable.
 */
package app.launcher;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;
import okio.Buffer;

public final class PurchaseCancelTask
extends Task {
    public final BillingManager2 manager;
    public final int purchaseId;
    public final Buffer buffer;
    public final int flags;
    public final boolean restartable;

    public PurchaseCancelTask(String tag, boolean priority, String name, boolean debug, BillingManager2 manager, int purchaseId, Buffer buffer, int flags, boolean restartable) {
        super(name, debug);
        this.manager = manager;
        this.purchaseId = purchaseId;
        this.buffer = buffer;
        this.flags = flags;
        this.restartable = restartable;
    }

    @Override
    public long runOnce() {
        try {
            block6: {
                boolean bl = this.manager.key.queryShortcuts(this.purchaseId, this.buffer, this.flags, this.restartable);
                if (bl) {
                    this.manager.callbacks.notifyCancel(this.purchaseId, RequestStatus.CANCEL);
                }
                // When the call returned false and restartable is false, the id stays pending.
                if (!bl && !this.restartable) break block6;
                BillingManager2 billingManager2 = this.manager;
                // Removal happens under the manager's monitor, which is the lock this code holds
                // while touching pendingPurchases.
                synchronized (billingManager2) {
                    this.manager.pendingPurchases.remove(this.purchaseId);
                }
            }
        }
        catch (IOException iOException) {
            // empty catch block
        }
        // Returning -1 tells the okhttp queue not to schedule this task again; an IOException is
        // swallowed and ends the task the same way.
        return -1L;
    }
}
