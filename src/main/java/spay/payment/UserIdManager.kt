package spay.payment

import java.security.MessageDigest

/** The signed-in user's id, and its hash for the metrics. */
internal class UserIdManager {
    var userId: String? = null

    fun hashedLoginId(): String? = userId?.let { id ->
        MessageDigest.getInstance("SHA-256").digest(id.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
