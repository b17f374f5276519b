/*
 * Counts down a one-shot latch when a Play services task completes, whether it succeeds or fails,
 * so a waiting thread can block on done until then.
 */
package app.launcher;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

public final class LatchCallback implements OnSuccessListener<Object>, OnFailureListener {

    public final CountDownLatch done = new CountDownLatch(1);

    public LatchCallback(byte[] marker) {
    }

    @Override
    public final void onFailure(Exception exc) {
        this.done.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        this.done.countDown();
    }
}
