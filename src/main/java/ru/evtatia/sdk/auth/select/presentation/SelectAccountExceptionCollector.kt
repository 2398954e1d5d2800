/*
 * Turns every throwable, whatever its type or message, into the same generic alert. The alert's
 * text comes from the auth_default_error string resource.
 */
package ru.evtatia.sdk.auth.select.presentation

import android.content.Context
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.views.notice.Notice

internal class SelectAccountExceptionCollector constructor(
    private val notices: Channel<Notice>,
    private val context: Context
) : suspend (Throwable) -> Unit {
    override suspend fun invoke(throwable: Throwable) {
        // On a rendezvous channel this send suspends until the screen collects the alert.
        notices.send(
            Notice.alert(context.getString(R.string.auth_default_error))
        )
    }
}
