package app.launcher

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Socket adapter that enables the TLS extensions for conscrypt.
 */
class ConscryptSocketAdapter private constructor() : SocketAdapter {

    /**
     * Enables session tickets and sets the application protocols from [protocols].
     *
     * @param sslSocket the socket to configure.
     * @param hostname the destination server hostname.
     * @param protocols the protocols to negotiate in the TLS handshake
     */
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets from other providers are left unconfigured rather than rejected.
        if (matchesSocket(sslSocket)) {
            Conscrypt.setUseSessionTickets(sslSocket, true)

            val names = Platform.alpnProtocolNames(protocols)
            // Protocol order is passed through unchanged, so the caller's preference order is what
            // gets offered.
            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray<String>())
        }
    }

    /**
     * Get the negotiated application protocol of a Conscrypt socket.
     *
     * @param sslSocket the socket with a TLS connection to the server
     * @return the application protocol name, or null if the socket is not a Conscrypt socket
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null
    }

    /**
     * Whether Conscrypt is supported.
     */
    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    companion object {
        @JvmField
        val FACTORY: DelegatingSocketProvider.SocketProviderFactory = object : DelegatingSocketProvider.SocketProviderFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Both checks are needed: a Conscrypt socket is rejected while the provider is
                // unsupported.
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }

            override fun createDelegate(sslSocket: SSLSocket): SocketAdapter {
                // The adapter holds no state, so a fresh instance per socket is cheap.
                return ConscryptSocketAdapter()
            }
        }
    }
}
