package spay.payment

import com.google.gson.Gson

/** The SDK's one Gson. */
internal object GsonHolder {
    val gson = Gson()
}
