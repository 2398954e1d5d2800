package ru.evtatia.sdk.auth.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.channels.SendChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.views.notice.Notice

val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

/** Opens a mail app to write to [email]; without one, an alert goes to the channel given. */
suspend fun Context.sendEmail(
    email: String,
    channel: SendChannel<Notice>? = null,
    commonNoticeChannel: SendChannel<Notice>? = null,
) = startOrNotice(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")), channel ?: commonNoticeChannel)

/** Opens the dialer with [phone]; without one, an alert goes to [channel]. */
suspend fun Context.callPhone(phone: String, channel: SendChannel<Notice>) =
    startOrNotice(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")), channel)

internal suspend fun Context.startOrNotice(intent: Intent, channel: SendChannel<Notice>?) {
    try {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        channel?.noticeError(getString(R.string.auth_error_no_browser))
    }
}

/** The phone number in the international format (as written when it cannot be parsed). */
fun String.formatAndMaskNumber(): String = runCatching {
    phoneUtil.format(phoneUtil.parse(this, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
}.getOrDefault(this)

/** The activity this context belongs to. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
