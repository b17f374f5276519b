/*
 * Verifies a server certificate chain for a hostname through the platform trust manager extensions
 * and returns the chain they accept, turning any CertificateException into
 * SSLPeerUnverifiedException.
 */
package app.launcher

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

class CertificateChainCleaner(val trustManager: X509TrustManager,
            val extensions: X509TrustManagerExtensions
) : CertificateFilter() {
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        @Suppress("UNCHECKED_CAST")
        val certificates = (chain as List<X509Certificate>).toTypedArray()
        try {
            // Every chain is checked with the fixed "RSA" auth type.
            return extensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (ce: CertificateException) {
            val unverified = SSLPeerUnverifiedException(ce.message)
            // The CertificateException is kept as the cause, so its detail survives the
            // conversion.
            unverified.initCause(ce)
            throw unverified
        }
    }

    override fun equals(other: Any?) = other is CertificateChainCleaner && other.trustManager === trustManager
    /**
     * The identity hash matches equals, which compares trust managers by reference.
     */
    override fun hashCode() = System.identityHashCode(trustManager)
}
