/*
 * A single callback whose ConnectionResult argument carries the error code of the failed
 * connection and any resolution the user can act on.
 */
package app.launcher;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when a Play services client fails to connect (ClientBuilder's failure listener; wrapped for
 * the client in a DelegatingListener).
 */
public interface LegacyBase {
    void handle(ConnectionResult note);
}
