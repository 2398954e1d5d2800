package ru.evtatia.sdk.auth.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import org.threeten.bp.OffsetDateTime

/** Counts down to a moment: [onTick] gets the milliseconds left each second, [onFinished] runs at the end. */
class CountDownTimerManager(
    private val onTick: (Long) -> Unit,
    private val onFinished: () -> Unit,
) {

    /** Starts counting down to [availableFrom] unless it has passed; once per [availableFrom]. */
    @Composable
    fun startTimerIfNeed(availableFrom: OffsetDateTime) {
        LaunchedEffect(availableFrom) {
            var millisLeft = Duration.between(OffsetDateTime.now(), availableFrom).toMillis()
            while (millisLeft > 0) {
                onTick(millisLeft)
                delay(minOf(ONE_SECOND_MS, millisLeft))
                millisLeft -= ONE_SECOND_MS
            }
            onFinished()
        }
    }

    private companion object {
        const val ONE_SECOND_MS = 1000L
    }
}
