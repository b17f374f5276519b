/*
 * Implements ServiceConnection and ServiceApi.Client with fixed answers. It needs no sign-in or
 * Play services, reports no scopes, no features, no session id and a minimum APK version of 0, and
 * ignores service requests and sign-out. Every connect, disconnect, state query and binding
 * callback ends by throwing, since `throw null` raises a NullPointerException.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class UnavailableClient implements ServiceConnection, ServiceApi.Client {
    @Override
    public final boolean requiresSignIn() {
        return false;
    }

    @NonNull
    @Override
    public final String getPackageName() {
        // requireNonNull on a literal null always throws NullPointerException with the message
        // "null reference", so the next line is never reached.
        Objects.requireNonNull(null, "null reference");
        throw null;
    }

    @Override
    public final boolean isConnected() {
        // The currentThread result is discarded. The method always throws, so callers get no
        // connection state from it.
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Set<Scope> getScopes() {
        // An immutable empty set, so callers must not add scopes to it.
        return Collections.emptySet();
    }

    @Override
    public final void requestService(IAccountAccessor accessor, Set<Scope> scopes) {
    }

    @Override
    public final void disconnect() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void onUserSignOut(@NonNull BaseGmsClient.SignOutCallbacks callbacks) {
    }

    @NonNull
    @Override
    public final Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public final void onServiceConnected(@NonNull ComponentName component, @NonNull IBinder binder) {
        // A service binding or unbinding through this object raises NullPointerException on the
        // thread delivering the callback.
        throw null;
    }

    @Override
    public final void onServiceDisconnected(@NonNull ComponentName component) {
        throw null;
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Nullable
    @Override
    public final String getSessionId() {
        // Reads give null, while setSessionId throws instead of storing a value.
        return null;
    }

    @Override
    public final void setSessionId(@NonNull String sessionId) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void connect(@NonNull BaseGmsClient.ConnectionProgressReportCallbacks request) {
        Thread.currentThread();
        throw null;
    }
}
