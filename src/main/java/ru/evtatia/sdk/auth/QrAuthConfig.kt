package ru.evtatia.sdk.auth

import androidx.annotation.DrawableRes

/** The host app's look of the QR sign-in screens (null: the screen's own). */
data class QrAuthConfig(
    @DrawableRes val authQrInfoLogo: Int? = null,
    val authQrInfoTitle: String? = null,
    val authQrSuccessSubtitle: String? = null,
)
