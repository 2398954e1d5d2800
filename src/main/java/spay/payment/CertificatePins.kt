package spay.payment

import android.util.Base64
import java.security.MessageDigest
import java.security.cert.X509Certificate

internal object CertificatePins {
    /** The certificate's pin: the SHA-256 of its public key, in base64. */
    fun pinOf(certificate: X509Certificate): String = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest(certificate.publicKey.encoded), Base64.NO_WRAP
    )
}
