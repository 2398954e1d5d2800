package spay.payment

/** The user's SDK token between payments. */
internal class TokenStorage {
    var token: String? = null

    fun clear() {
        token = null
    }
}
