package app.launcher

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

internal class AlpnSocketProvider : SocketProvider {
    override fun isSupported(socket: SSLSocket): Boolean {
        return socket is BCSSLSocket
    }

    override fun supportsAlpn(): Boolean {
        return BouncyCastleSupport.instance.isAvailable
    }

    override fun configureProtocols(
        socket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Sockets that are not BCSSLSocket are left unconfigured.
        if (!isSupported(socket)) {
            return
        }

        socket as BCSSLSocket
        val sslParameters = socket.getParameters()
        sslParameters.applicationProtocols = TlsPlatform.protocolNames(protocols).toTypedArray()
        socket.setParameters(sslParameters)
    }

    override fun selectedProtocol(socket: SSLSocket): String? {
        // Callers must pass a BCSSLSocket; any other socket makes this cast throw.
        socket as BCSSLSocket
        val applicationProtocol = socket.getApplicationProtocol()
        return when (applicationProtocol) {
            // Both null and an empty string mean no protocol was negotiated.
            null, "" -> null
            else -> applicationProtocol
        }
    }

    companion object {
        @JvmField
        val FACTORY = object : SocketProviderFactory {
            override fun matchesSocket(socket: SSLSocket): Boolean {
                // Matches only when Bouncy Castle support is available and the socket is a
                // BCSSLSocket.
                return BouncyCastleSupport.instance.isAvailable && socket is BCSSLSocket
            }

            override fun createDelegate(socket: SSLSocket): SocketProvider {
                return AlpnSocketProvider()
            }
        }
    }
}
