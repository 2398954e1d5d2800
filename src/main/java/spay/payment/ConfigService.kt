/*
 * Supplies a custom X509 trust manager, SSL context and hostname verifier for TLS setup.
 */
package spay.payment

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

interface ConfigService {
    fun getCustomX509TrustManager(): X509TrustManager

    fun getCustomSSLContext(): SSLContext

    fun getHostnameVerifier(): HostnameVerifier
}
