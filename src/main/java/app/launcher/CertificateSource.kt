/*
 * Types that a connection's pin check uses: an optional chain cleaner, a lazily loaded list of
 * peer certificates, and a connection that exposes that loader.
 */
package app.launcher

import java.security.cert.Certificate

/** Where a connection's pinning finds the cleaner for a server's chain; null filter keeps the chain as sent. */
class CertificateSource(val filter: CertificateFilter?)

/** The peer certificates of a finished handshake, read when a pin check asks for them. */
fun interface PeerCertificates {
    fun loadCertificates(): List<Certificate>
}

/** A connection that holds the handshake whose peer certificates are checked. */
interface CertificateHolder {
    val certificateSource: PeerCertificates
}
