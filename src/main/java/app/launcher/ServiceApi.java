package app.launcher;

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

        void connect(BaseGmsClient.ConnectionProgressReportCallbacks request);
    }
}
