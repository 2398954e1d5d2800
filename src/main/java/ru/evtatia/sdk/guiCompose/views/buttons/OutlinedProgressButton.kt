/*
 * Draws an outlined Material button that shows either a one-line label or a round spinner, tinted
 * with the caller's color, inside a colored ripple theme. The click lambda is built through
 * remember and drops clicks while the spinner shows, so the button can stay enabled yet do
 * nothing. Two private composables supply the content, each with its own test tag next to the
 * button's tag.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Outlined progress button
 *
 * @param text text
 * @param modifier modifier
 * @param isProgress is progress
 * @param enabled enabled
 * @param color color
 * @param onClick on click
 */
@Composable
fun OutlinedProgressButton(
    text: String,
    modifier: Modifier,
    isProgress: Boolean,
    enabled: Boolean,
    color: Color,
    onClick: () -> Unit,
) {
    RippleTheme(type = RippleType.Colored) {
        Button(
            onClick = remember(isProgress, onClick) {
                {
                    // Taps during progress are ignored. Keying remember on both isProgress and
                    // onClick rebuilds the lambda when either changes, so it never acts on an old
                    // progress flag or an old callback.
                    if (!isProgress) {
                        onClick()
                    }
                }
            },
            modifier = modifier
                .testTag(tag = "Button.button")
                .height(height = YooTheme.dimens.buttonHeight),
            enabled = enabled,
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = color,
                disabledContentColor = YooTheme.colors.type.disable,
            ),
            border = BorderStroke(
                width = YooTheme.dimens.buttonOutlineStrokeWidth,
                color = if (enabled) {
                    color
                } else {
                    // A disabled border takes the ripple background color, while disabled text
                    // takes the disabled type color from the button colors above.
                    YooTheme.colors.background.actionRipple
                },
            ),
            contentPadding = PaddingValues(0.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
            ),
            shape = RoundedCornerShape(size = YooTheme.dimens.radiusS),
        ) {
            // While isProgress is true, the label is not drawn at all, only the spinner.
            if (isProgress) {
                ButtonProgress(color = color)
            } else {
                ButtonText(text = text)
            }
        }
    }
}

@Composable
private fun ButtonProgress(
    color: Color,
) {
    // Padding comes before size, so the space taken is the progress size plus spaceS on each side.
    CircularProgressIndicator(
        modifier = Modifier
            .testTag(tag = "Button.progress")
            .padding(
                horizontal = YooTheme.dimens.spaceS,
            )
            .size(size = YooTheme.dimens.buttonProgressSize),
        color = color,
        strokeWidth = YooTheme.dimens.buttonProgressStrokeWidth,
    )
}

@Composable
private fun ButtonText(
    text: String,
) {
    // Color.Unspecified in the style makes Text use the content color that Button provides, so the
    // label follows the enabled and disabled colors.
    Text(
        text = text,
        modifier = Modifier
            .testTag(tag = "Button.text")
            .padding(
                horizontal = YooTheme.dimens.spaceM,
            ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = YooTheme.typography.bodyMedium.copy(
            color = Color.Unspecified,
        ),
    )
}
