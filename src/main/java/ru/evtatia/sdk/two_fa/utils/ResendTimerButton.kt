/*
 * Draws a flat button that stays disabled and shows a countdown label until availableFrom has
 * passed. After that time it shows its normal label. Two remembered states hold the timer text and
 * the enabled flag, and CountDownTimerManager writes to them through onTick and onFinish once it
 * is started from availableFrom.
 */
package ru.evtatia.sdk.two_fa.utils

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import org.threeten.bp.LocalDateTime

import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView

@Composable
fun ResendTimerButton(
    modifier: Modifier,
    @StringRes labelRes: Int,
    @StringRes timerLabelRes: Int,
    availableFrom: LocalDateTime,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val timerLabelState = remember {
        mutableStateOf("")
    }
    val isRequestButtonEnabled = remember {
        mutableStateOf(false)
    }

    CountDownTimerManager(
        onTick = { timerLabelState.value = it },
        onFinish = { isRequestButtonEnabled.value = true }
    ).also { it.startTimerIfNeed(availableFrom) }

    // immediately get the expiration status of the allowed request selection
    isRequestButtonEnabled.value = availableFrom.isBefore(LocalDateTime.now())

    // The button is clickable only when the wait is over and the caller's enabled flag is true, so
    // either one alone keeps it disabled.
    FlatButtonView(
        modifier = modifier,
        text = if (isRequestButtonEnabled.value) {
            stringResource(id = labelRes)
        } else {
            // The timer label resource takes the latest tick text as its format argument, which is
            // an empty string before the first tick.
            stringResource(id = timerLabelRes, timerLabelState.value)
        },
        enabled = isRequestButtonEnabled.value && enabled,
        onClick = onClick
    )
}
