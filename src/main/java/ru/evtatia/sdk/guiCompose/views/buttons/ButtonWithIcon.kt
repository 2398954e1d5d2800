/*
 * Draws a flat, rounded button that shows an icon and a one-line centered label, or a circular
 * spinner while a progress flag is set. ButtonWithIcon wraps a Material Button in an inverse
 * ripple theme and picks ButtonProgress or ButtonContent for its body. The spinner takes its color
 * from the same ButtonColors as the label, so both match in the current enabled state.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
internal fun ButtonWithIcon(
    text: String,
    painter: Painter,
    modifier: Modifier,
    buttonsColors: ButtonColors,
    isProgress: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    RippleTheme(type = RippleType.Inverse) {
        // The default, pressed and disabled elevations are all zero, so the button never casts a
        // shadow.
        val elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp)
        // Clicks are dropped while isProgress is true, even if the button is enabled, so taps
        // during loading never reach onClick. Content padding is zero, so any inner spacing comes
        // from the Row and spinner padding.
        Button(onClick = {
            if (!isProgress) {
                onClick()
            }
        },
            modifier = modifier
                .testTag(ButtonTestTags.BUTTON)
                .clip(shape = RoundedCornerShape(YooTheme.dimens.radiusS))
                .width(IntrinsicSize.Max)
                .height(YooTheme.dimens.buttonHeight),
            enabled = enabled,
            elevation = elevation,
            colors = buttonsColors,
            contentPadding = PaddingValues(0.dp)
        ) {
            if (isProgress) {
                // The color is resolved for the current enabled state, so the spinner uses the
                // same content color the label would.
                ButtonProgress(buttonsColors.contentColor(enabled = enabled).value)
            } else {
                ButtonContent(text, painter)
            }
        }
    }
}

/**
 * [color] Color of the progress indicator.
 */
@Composable
private fun ButtonProgress(color: Color) {
    // The horizontal padding adds to the spinner's width, and so to the button's intrinsic width
    // while it is loading.
    CircularProgressIndicator(modifier = Modifier
        .testTag(ButtonTestTags.PROGRESS)
        .padding(horizontal = YooTheme.dimens.space5XL, vertical = 0.dp)
        .size(YooTheme.dimens.buttonProgressSize),
        color = color,
        strokeWidth = YooTheme.dimens.buttonProgressStrokeWidth
    )
}

/**
 * [text] Content of the button.
 * [painter] Icon of the button.
 */
@Composable
internal fun ButtonContent(text: String, painter: Painter) {
    Row(modifier = Modifier
        .padding(YooTheme.dimens.spaceS)
        .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // There is no content description, so screen readers rely on the label text alone.
        Icon(painter = painter, contentDescription = null, modifier = Modifier.size(YooTheme.dimens.buttonIconSize))
        // With weight 1f the label fills the row width left after the icon, so the text is
        // centered in that space and not across the whole button. Because the style color is
        // Unspecified, the text falls back to the content color that Button provides from
        // buttonsColors.
        Text(
            text = text,
            modifier = Modifier
                .testTag(ButtonTestTags.TEXT)
                .weight(weight = 1f),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = YooTheme.typography.bodyMedium.copy(color = Color.Unspecified)
        )
    }
}
