/*
 * Declares a single mapping from an X509 certificate to an X509 certificate.
 */
package app.launcher;

import java.security.cert.X509Certificate;

public interface CertificateFilter2 {
    public X509Certificate filter(X509Certificate certificate);
}
