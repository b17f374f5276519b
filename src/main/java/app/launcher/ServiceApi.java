/*
 * Declares the contract for an API's client and the way one is built. ClientFactory.create takes a
 * context, looper, settings, options, callbacks and a failure listener and returns an ApiClient,
 * which is only a marker type. Client is the fuller connection contract covering sign-in needs,
 * scopes, connecting and session ids.
 */
package app.launcher;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * An API of the Play services client library: its client is the connection to the service behind
 * that API. The served Api.Client names these calls otherwise; this is the form UnavailableClient
 * (the client of an API with no service here) implements.
 */
public interface ServiceApi {
    interface Client {
        boolean requiresSignIn();

        String getPackageName();

        boolean isConnected();

        Set<Scope> getScopes();

        void requestService(IAccountAccessor accessor, Set<Scope> scopes);

        void disconnect();

        boolean isConnecting();

        void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks);

        Feature[] getAvailableFeatures();

        boolean requiresGooglePlayServices();

        int getMinApkVersion();

        String getSessionId();

        void setSessionId(String sessionId);

        /**
         * Connection progress is reported through the given callbacks rather than returned.
         */
        void connect(BaseGmsClient.ConnectionProgressReportCallbacks request);
    }

    /** Any client of an API (what a ClientFactory builds). */
    interface ApiClient {
    }

    /** Builds an API's client. */
    abstract class ClientFactory {
        /**
         * Options is typed Object, so this one signature accepts any API's options value, and each
         * factory casts it to its own type.
         */
        public abstract ApiClient create(Context context, Looper looper, ClientConfig settings, Object options, ResultCallback7 callbacks, LegacyBase failureListener);
    }
}
