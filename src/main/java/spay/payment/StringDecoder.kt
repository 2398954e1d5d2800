package spay.payment

import android.util.Base64

/** Decodes the SDK's hidden strings: hex of the Base64 of the text. */
internal object StringDecoder {
    fun decode(hex: String): String {
        val base64 = String(hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        return String(Base64.decode(base64, Base64.DEFAULT))
    }
}
