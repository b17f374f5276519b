/*
 * Base for a certificate chain cleaner that adds filterCertificates, which passes clientAlias to
 * clean as the hostname.
 */
package app.launcher

import java.security.cert.Certificate

/**
 * Turns a server's certificate chain into the verified chain for a host; OkHttp can use it as its
 * certificate chain cleaner.
 */
abstract class CertificateFilter : okhttp3.internal.tls.CertificateChainCleaner() {
    fun filterCertificates(certificates: List<Certificate>, clientAlias: String): List<Certificate> =
        clean(certificates, clientAlias)
}
