package ru.evtatia.sdk.two_fa.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A way the server sends the code; each has its confirmation screen, [navigateTo] names its route. */
@Parcelize
enum class SessionType(private val route: String) : Parcelable {
    SMS("SmsConfirm"),
    EMAIL("EmailConfirm"),
    PHONE_CALL("PhoneCall");

    fun navigateTo(): String = route
}
