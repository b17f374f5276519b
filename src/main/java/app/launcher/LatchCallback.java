package app.launcher;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements ResultCallback, OnCompleteHandler {

    /**
     * Released by the first result or the first error. The marker argument is ignored.
     */
    public final CountDownLatch done = new CountDownLatch(1);

    public LatchCallback(byte[] marker) {
    }

    @Override // app.launcher.OnCompleteHandler
    public final void onError(Exception exc) {
        this.done.countDown();
    }

    @Override // app.launcher.ResultCallback
    public final void onResult(Object result) {
        this.done.countDown();
    }
}
