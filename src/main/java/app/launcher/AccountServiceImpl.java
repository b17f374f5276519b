/*
 * Receives sign-in responses through the callbacks interface and moves each one onto the given
 * handler's thread, where a ResponseRunnable deals with it.
 */
package app.launcher;

import android.os.Handler;

import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zak;

/**
 * Stand-in: the sign-in coordinator of a Play services API client as AccountServiceStub reaches
 * it (the served library's own is package-internal); only the members called: its handler, on
 * whose thread a sign-in response is taken in, and the response taken.
 */
public class AccountServiceImpl extends AccountServiceStub implements zae {
    public final Handler handler;
    /** The last sign-in response taken in on the handler's thread. */
    public volatile zak response;

    public AccountServiceImpl(Handler handler) {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
        this.handler = handler;
    }

    /** The callbacks' one call (code 8), as the stub itself handles it. */
    @Override
    public void zab(zak response) {
        // Nothing is done with the response on the calling thread; it is posted and handled later,
        // in the handler's queue order.
        handler.post(new ResponseRunnable(this, response));
    }
}
