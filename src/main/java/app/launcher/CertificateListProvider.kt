/*
 * Loads the holder's certificates on each call and casts each one to X509Certificate; any other
 * certificate type throws ClassCastException.
 */
package app.launcher

import java.security.cert.X509Certificate

class CertificateListProvider(private val holder: CertificateHolder) : CertificateSupplier<List<X509Certificate>> {

    override fun invoke(): List<X509Certificate> {
        return holder.certificateSource.loadCertificates().map { it as X509Certificate }
    }
}
