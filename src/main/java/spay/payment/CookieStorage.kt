package spay.payment

/** The SDK cookies kept by name. */
class CookieStorage {
    private val cookies = linkedMapOf<String, String>()

    fun save(name: String, value: String) {
        cookies[name] = value
    }

    fun all(): Map<String, String> = cookies.toMap()
}
