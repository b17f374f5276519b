/*
 * Makes one call to the billing service and posts the outcome back through the client. If the call
 * throws, it posts an error task. Otherwise it posts a task carrying the response code and debug
 * message parsed from the result. Both tasks receive this callable, through which they can reach
 * callback.
 */
package app.launcher;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BillingServiceCallable implements Callable {
    public final BillingClientImpl clientHolder;
    public final TextHolder textHolder;
    public final Callback2 callback;

    public BillingServiceCallable(BillingClientImpl clientHolder, TextHolder textHolder, Callback2 callback) {
        this.clientHolder = clientHolder;
        this.textHolder = textHolder;
        this.callback = callback;
    }

    @Override
    public Object call() {
        Bundle result;
        try {
            final String packageName = clientHolder.context.getPackageName();
            final Bundle extraParams = new Bundle();
            // Extra parameters carry the client's library version alongside the package name and
            // text.
            extraParams.putString("playBillingLibraryVersion", clientHolder.libraryVersion);
            result = clientHolder.service.callService(
                    9,
                    packageName,
                    textHolder.text,
                    extraParams
            );
        } catch (Exception e) {
            BillingClientImpl.postResult(clientHolder, new BillingErrorTask(this, e));
            // Returning here keeps the response parsing below from running on a failed call; call
            // always returns null.
            return null;
        }

        final int responseCode = BillingHelper.getResponseCode(result, "BillingClient");
        final String debugMessage = BillingHelper.getDebugMessage(result, "BillingClient");

        BillingClientImpl.postResult(clientHolder, new BillingResponseTask(this, responseCode, debugMessage));
        return null;
    }
}
