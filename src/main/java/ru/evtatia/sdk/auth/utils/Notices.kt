package ru.evtatia.sdk.auth.utils

import kotlinx.coroutines.channels.SendChannel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/** Shows [text] as an alert notice. */
suspend fun SendChannel<Notice>.noticeError(text: String) = send(Notice.alert(text))

@JvmName("noticeErrorIn")
suspend fun noticeError(channel: SendChannel<Notice>, text: String) = channel.noticeError(text)

/**
 * Shows [failure]: a request the server still processes opens the wait (with the moment to wait until),
 * any other failure becomes an alert notice with its text.
 */
suspend fun SendChannel<Notice>.handleFailure(
    failure: Failure,
    mapper: ResourceMapper,
    showWaitConfirmation: (OffsetDateTime) -> Unit,
) {
    val retryAfter = ((failure as? FeatureFailure)?.error as? ErrorProcessingRequest)?.retryAfter
    if (retryAfter != null) {
        showWaitConfirmation(OffsetDateTime.now().plusNanos(retryAfter * NANOS_IN_MILLI))
    } else {
        noticeError(mapper.map(failure))
    }
}

private const val NANOS_IN_MILLI = 1_000_000L
