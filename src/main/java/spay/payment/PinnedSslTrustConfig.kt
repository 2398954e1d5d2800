/*
 * Exposes SSL trust objects through ConfigService getters and builds a hostname verifier. The
 * verifier accepts a host only if it appears in a fixed list and one of its peer certificates has
 * a pin listed in the loaded SDK config. Pins and hosts are captured when the verifier is built,
 * so a config change only takes effect once buildHostnameVerifier runs again.
 */
package spay.payment

import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

class PinnedSslTrustConfig(
    private val sPaySdkConfigRepository: SdkConfigRepository
) : ConfigService {
    /**
     * These are lateinit, so calling the matching getter before a value is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hostnameVerifier: HostnameVerifier

    private lateinit var customSSLContext: SSLContext

    private lateinit var customX509TrustManager: X509TrustManager

    private lateinit var trustManagers: Array<TrustManager>

    override fun getCustomX509TrustManager(): X509TrustManager {
        return customX509TrustManager
    }

    override fun getCustomSSLContext(): SSLContext {
        return customSSLContext
    }

    override fun getHostnameVerifier(): HostnameVerifier {
        return hostnameVerifier
    }

    /**
     * The repository must be an SdkConfigRepositoryImpl, or the cast throws ClassCastException. If
     * its config is null, MissingSdkConfigException is thrown. A null sslPins list becomes empty,
     * which makes every host fail verification.
     */
    fun buildHostnameVerifier(): HostnameVerifier {
        val trustedHostsList =
            arrayListOf(
                "Z2F0ZTEuc3BheW1lbnRzcGx1cy5ydQ==",
                "Y21zLXJlcy5vbmxpbmUuc2JlcmJhbmsucnU=",
                "Y21zLXJlcy13ZWIub25saW5lLnNiZXJiYW5rLnJ1",
                "cHNpLmdhdGUxLnNwYXltZW50c3BsdXMucnU=",
                "aWZ0LmdhdGUxLnNwYXltZW50c3BsdXMucnU=",
                "dGVzdC5zdGF0Lm9ubGluZS5zYmVyYmFuay5ydQ==",
                "ZWNvbXRlc3Quc2JlcmJhbmsucnU=",
                "aWZ0LmdhdGUyLnNwYXltZW50c3BsdXMucnU=",
                "cGxhdGljaGFzdHlhbWkucnU=",
                "aWZ0bXBjbGlja3N0cmVhbS50ZXN0b25saW5lLnNiZXJiYW5rLnJ1",
                "cHNpY2xpY2tzdHJlYW0udGVzdG9ubGluZS5zYmVyYmFuay5ydQ==",
                "ZXh0LmNsaWNrc3RyZWFtLnNiZXJiYW5rLnJ1",
                "aHR0cHM6Ly9pZC1pZnQuc2Jlci5ydS8="
            )

        // the config must already be loaded by the repository
        val sdkConfig = (sPaySdkConfigRepository as SdkConfigRepositoryImpl).sPaySdkConfig
            ?: throw MissingSdkConfigException

        // trusted pins from live config
        val trustedPins =
            sdkConfig.sslPins ?: arrayListOf()

        return HostnameVerifier { host, session ->
            verifyPinnedHost(trustedHostsList, this, trustedPins, host, session)
        }
    }

    private companion object {
        /**
         * Hosts are matched by exact string equality against the list entries as stored. Each peer
         * certificate is cast to X509Certificate and reduced to a pin by CertificatePins.pinOf.
         */
        private fun verifyPinnedHost(
            trustedHostsList: ArrayList<String>,
            pinnedSslTrustConfig: PinnedSslTrustConfig,
            trustedPins: ArrayList<String>,
            host: String,
            session: SSLSession
        ): Boolean {
            // An unlisted host is rejected without looking at any certificate.
            if (!trustedHostsList.contains(host)) return false
            // stops at the first certificate whose pin is trusted
            return session.peerCertificates
                .asSequence()
                .map { it as X509Certificate }
                .map(CertificatePins::pinOf)
                .any { h ->
                    trustedPins.contains(h)
                }
        }
    }
}
