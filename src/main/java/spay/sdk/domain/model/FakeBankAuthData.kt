package spay.sdk.domain.model

import java.io.Serializable

/** What the test bank answers the SDK's sign-in: the session's state and nonce, and the bank's ACS id. */
data class FakeBankAuthData(
    val success: Boolean,
    val state: String?,
    val nonce: String?,
    val acsId: String,
) : Serializable
