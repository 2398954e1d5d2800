/*
 * The kit's filled button. It shows either a one-line label or a progress circle, with the ripple
 * chosen by rippleType. Loading is handled separately from enabled, so a loading button keeps its
 * enabled colours while its click handler drops taps.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** The kit's filled button in [colors]: its [text], or a progress circle while [isLoading] (clicks are then ignored). */
@Composable
internal fun ProgressButton(
    text: String,
    modifier: Modifier,
    colors: ButtonColors,
    isLoading: Boolean,
    isEnabled: Boolean,
    rippleType: RippleType = RippleType.Inverse,
    onClick: () -> Unit,
) {
    // With the Inverse default, a filled button's ripple contrasts with its tinted surface rather
    // than with a plain background.
    RippleTheme(type = rippleType) {
        // The click is dropped in the lambda instead of disabling the button. Otherwise the button
        // would switch to its disabled colours while loading. The zero content padding leaves the
        // label's own horizontal padding as the only inset.
        Button(
            onClick = { if (!isLoading) onClick() },
            modifier = modifier
                .testTag(ButtonTestTags.BUTTON)
                .height(YooTheme.dimens.buttonHeight),
            enabled = isEnabled,
            colors = colors,
            contentPadding = PaddingValues(0.dp),
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            shape = RoundedCornerShape(YooTheme.dimens.radiusS),
        ) {
            // The circle takes the place of the label, and the button's fixed height stays the
            // same.
            if (isLoading) {
                // The circle uses the content colour the label would have, for the current enabled
                // state, so it reads like the text it replaces.
                CircularProgressIndicator(
                    modifier = Modifier
                        .testTag(ButtonTestTags.PROGRESS)
                        .size(YooTheme.dimens.buttonProgressSize),
                    color = colors.contentColor(enabled = isEnabled).value,
                    strokeWidth = YooTheme.dimens.buttonProgressStrokeWidth,
                )
            } else {
                // One line with an ellipsis: a long label is cut off rather than making the button
                // taller than buttonHeight.
                Text(
                    text = text,
                    modifier = Modifier
                        .testTag(ButtonTestTags.TEXT)
                        .padding(horizontal = YooTheme.dimens.spaceM),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = YooTheme.typography.bodyMedium,
                )
            }
        }
    }
}
