/*
 * When run, it stores the given sign-in response on the account service, replacing any earlier
 * one.
 */
package app.launcher;

import com.google.android.gms.signin.internal.zak;

/** Takes a sign-in response in on the coordinator's handler thread. */
public final class ResponseRunnable implements Runnable {
    public final AccountServiceImpl service;
    public final zak response;

    public ResponseRunnable(AccountServiceImpl service, zak response) {
        this.service = service;
        this.response = response;
    }

    @Override
    public void run() {
        service.response = response;
    }
}
