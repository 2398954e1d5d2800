/*
 * Shows a clickable text label that stays disabled, with a countdown, until the moment
 * availableFrom has passed. Each composition builds a CountDownTimerManager from two remembered
 * callbacks: the tick callback writes the formatted remaining time into timerTime, and the finish
 * callback sets enableButton. Changes to either state value recompose the function, which
 * recomputes the label text, click state and colour. The caller's enabled flag is combined with
 * enableButton, so clicks work only when both are true.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.utils.CountDownTimerManager
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
fun ResendTimerButton(
    modifier: Modifier,
    @StringRes textRes: Int,
    @StringRes formatRes: Int,
    availableFrom: OffsetDateTime,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The pattern renders a millisecond count as two-digit minutes and seconds.
    val dateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
    // Empty until the first tick, so a countdown label may show no time at first.
    val timerTime = remember { mutableStateOf("") }
    val enableButton = remember { mutableStateOf(false) }
    val onTimerTick = remember(dateFormat) {
        { millisUntilFinished: Long ->
            timerTime.value = dateFormat.format(Date(millisUntilFinished))
        }
    }
    val onTimerFinish = remember {
        {
            enableButton.value = true
        }
    }
    CountDownTimerManager(onTimerTick, onTimerFinish)
        .startTimerIfNeed(availableFrom)

    // Recomputed from the clock on every composition, after the manager is started. Once
    // availableFrom is in the past, the button is enabled whatever the timer callbacks have set.
    enableButton.value = availableFrom.isBefore(OffsetDateTime.now())

    val text = if (enableButton.value) {
        stringResource(textRes)
    } else {
        // The countdown string is passed as the format argument of formatRes.
        stringResource(formatRes, timerTime.value)
    }
    val theme = YooTheme
    val buttonModifier = modifier.clip(RoundedCornerShape(theme.dimens.radiusS))

    Text(
        text = text,
        modifier = buttonModifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                enabled = enableButton.value && enabled,
                onClick = onClick
            )
            .padding(horizontal = theme.dimens.spaceXS, vertical = theme.dimens.spaceS)
        ,
        color = if (enabled && enableButton.value) theme.colors.theme.button.textLink else theme.colors.type.disable,
        style = theme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
}
