package ru.evtatia.sdk.two_fa.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime

/** Counts down to a moment: [onTick] gets the time left as "mm:ss" each second, [onFinish] runs at the end. */
class CountDownTimerManager(
    private val onTick: (String) -> Unit,
    private val onFinish: () -> Unit,
) {

    /** Starts counting down to [availableFrom] unless it has passed; once per [availableFrom]. */
    @Composable
    fun startTimerIfNeed(availableFrom: LocalDateTime) {
        LaunchedEffect(availableFrom) {
            var secondsLeft = Duration.between(LocalDateTime.now(), availableFrom).seconds
            while (secondsLeft > 0) {
                onTick("%02d:%02d".format(secondsLeft / SECONDS_IN_MINUTE, secondsLeft % SECONDS_IN_MINUTE))
                delay(ONE_SECOND_MS)
                secondsLeft--
            }
            onFinish()
        }
    }

    private companion object {
        const val SECONDS_IN_MINUTE = 60
        const val ONE_SECOND_MS = 1000L
    }
}
