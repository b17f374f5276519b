/*
 * Supplies client certificates as X509Certificate: the source's filter, when present, narrows the
 * list for the alias; otherwise every certificate passes through.
 */
package app.launcher

import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CertificateListSupplier(
        val source: CertificateSource,
        val certificates: List<Certificate>,
        val alias: String
) :
        () -> List<X509Certificate> {
    /**
     * Any entry that is not an X509Certificate makes the cast throw ClassCastException.
     */
    override fun invoke(): List<X509Certificate> =
            source.filter.let { e: CertificateFilter? ->
                e?.filterCertificates(
                        certificates = certificates,
                        clientAlias = alias
                )
                        ?: certificates
            }.map { e -> e as X509Certificate }
}
