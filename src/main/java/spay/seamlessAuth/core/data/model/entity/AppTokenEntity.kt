package spay.seamlessAuth.core.data.model.entity

/** The SberID app token kept for the seamless authorization. */
data class AppTokenEntity(val appToken: String? = null)
