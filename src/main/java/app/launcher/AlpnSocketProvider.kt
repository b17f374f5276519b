/*
 * Adapts OkHttp's TLS socket hook to Bouncy Castle JSSE sockets, setting ALPN protocol names
 * before the handshake and reading the negotiated one back afterwards. The companion factory lets
 * a delegating provider choose this adapter only when Bouncy Castle is supported and the socket is
 * a BCSSLSocket.
 */
package app.launcher

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import app.launcher.DelegatingSocketProvider.SocketProviderFactory
import okhttp3.Protocol
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter as SocketProvider

internal class AlpnSocketProvider : SocketProvider {
    override fun matchesSocket(socket: SSLSocket): Boolean {
        return socket is BCSSLSocket
    }

    override fun isSupported(): Boolean {
        return BouncyCastlePlatform.isSupported
    }

    override fun configureTlsExtensions(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Other sockets are left untouched rather than failing the cast below.
        if (!matchesSocket(socket)) {
            return
        }

        socket as BCSSLSocket
        val sslParameters = socket.getParameters()
        sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
        // Writing the parameters back with setParameters is what applies the new ALPN list to the
        // socket.
        socket.setParameters(sslParameters)
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Callers must pass a socket that matchesSocket accepts, since here the cast is not
        // guarded.
        socket as BCSSLSocket
        val applicationProtocol = socket.getApplicationProtocol()
        return when (applicationProtocol) {
            // Null and empty both mean no protocol was negotiated, so callers only need to test
            // for null.
            null, "" -> null
            else -> applicationProtocol
        }
    }

    companion object {
        @JvmField
        val FACTORY = object : SocketProviderFactory {
            override fun matchesSocket(socket: SSLSocket): Boolean {
                return BouncyCastlePlatform.isSupported && socket is BCSSLSocket
            }

            override fun createDelegate(socket: SSLSocket): SocketProvider {
                return AlpnSocketProvider()
            }
        }
    }
}
