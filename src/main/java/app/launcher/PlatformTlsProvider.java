/*
 * OkHttp platform for Android at API 29 and above that sends TLS setup and negotiated-protocol
 * lookups through a list of socket adapters, and builds chain cleaners and cleartext checks from
 * Android APIs. The constructor builds four candidate adapters and keeps only those reporting
 * support, after which the list never changes. configureTlsExtensions and getSelectedProtocol each
 * use the first adapter, in list order, whose matchesSocket accepts the socket, so the list order
 * sets priority.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class PlatformTlsProvider extends Platform {
    public static final PlatformTlsProvider INSTANCE = null;
    /**
     * Evaluated once at class load: true only on Android at API level 29 or higher.
     */
    public static final boolean isSupported = (Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29);
    /**
     * Candidates in priority order are the Android 10 adapter, the Play provider, Conscrypt, then
     * the ALPN provider.
     */
    public final List<SocketAdapter> socketAdapters;

    public PlatformTlsProvider() {
        SocketAdapter[] socketAdapterArr = new SocketAdapter[4];
        // The Android 10 adapter is built only when the VM name is "Dalvik" and the API level is
        // 29 or higher; otherwise this slot holds null.
        socketAdapterArr[0] = (StringUtils2.equals("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29) ? new Android10SocketAdapter() : null;
        socketAdapterArr[1] = new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory());
        socketAdapterArr[2] = new DelegatingSocketProvider(ConscryptSocketAdapter.FACTORY);
        socketAdapterArr[3] = new DelegatingSocketProvider(AlpnSocketProvider.FACTORY);
        List listOfNotNull = CoroutineUtils.asList(socketAdapterArr);
        // keep only the adapters this runtime supports
        ArrayList arrayList = new ArrayList();
        for (Object obj : listOfNotNull) {
            if (((SocketAdapter) obj).isSupported()) {
                arrayList.add(obj);
            }
        }
        socketAdapters = arrayList;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sSLSocket, String str, List<Protocol> list) {
        SocketAdapter socketAdapter;
        Iterator<SocketAdapter> it = this.socketAdapters.iterator();
        // first adapter that matches the socket
        while (true) {
            if (!it.hasNext()) {
                socketAdapter = null;
                break;
            }
            socketAdapter = it.next();
            if (socketAdapter.matchesSocket(sSLSocket)) {
                break;
            }
        }
        SocketAdapter matched = socketAdapter;
        // When no adapter claims the socket, nothing is configured and the call returns silently.
        if (matched != null) {
            matched.configureTlsExtensions(sSLSocket, str, list);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sSLSocket) {
        SocketAdapter socketAdapter;
        Iterator<SocketAdapter> it = this.socketAdapters.iterator();
        // first adapter that matches the socket
        while (true) {
            if (!it.hasNext()) {
                socketAdapter = null;
                break;
            }
            socketAdapter = it.next();
            if (socketAdapter.matchesSocket(sSLSocket)) {
                break;
            }
        }
        SocketAdapter matched = socketAdapter;
        if (matched != null) {
            return matched.getSelectedProtocol(sSLSocket);
        }
        // Null here means no adapter claimed the socket, so no negotiated protocol is reported.
        return null;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        // X509TrustManagerExtensions throws IllegalArgumentException for trust managers it cannot
        // wrap. In that case the basic cleaner is used instead, and it works from the trust
        // manager's root index.
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException unused) {
        }
        return x509TrustManagerExtensions != null ? new AndroidCertificateChainCleaner(trustManager, x509TrustManagerExtensions) : new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
    }

    @Override
    @SuppressLint("NewApi")
    public boolean isCleartextTrafficPermitted(String str) {
        // Defers to the app's network security policy for the given host name.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(str);
    }
}
