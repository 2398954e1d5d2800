/*
 * Draws a flat, single-line text button inside a RippleTheme chosen by `type`. The caller supplies
 * colors, enabled state and click handler. The caller's modifier gains a test tag, themed height
 * and rounded clip before it reaches the Material Button.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
fun FlatButton(
    text: String,
    modifier: Modifier,
    buttonsColors: ButtonColors,
    enabled: Boolean,
    type: RippleType = RippleType.Colored,
    onClick: () -> Unit,
) {
    RippleTheme(type) {
        // These are appended after the caller's modifier entries. The clip makes the background
        // and press ripple draw inside the radiusS rounded shape.
        val buttonModifier = modifier
            .testTag("Button.button")
            .height(YooTheme.dimens.buttonFlatHeight)
            .clip(RoundedCornerShape(YooTheme.dimens.radiusS))

        // Zero padding removes Material's default content padding, so the label's spaceXS
        // horizontal padding is the only inset.
        val values = PaddingValues(0.dp)
        // All three elevations are zero, so no shadow appears when idle, pressed or disabled.
        val elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        )
        Button(
            onClick = { onClick() },
            modifier = buttonModifier,
            enabled = enabled,
            elevation = elevation,
            colors = buttonsColors,
            contentPadding = values
        ) {
            // Long labels are cut to one line with an ellipsis. Color.Unspecified lets the text
            // take the content color that buttonsColors gives the Button.
            Text(
                text = text,
                modifier = Modifier
                    .testTag("Button.text")
                    .padding(
                        horizontal = YooTheme.dimens.spaceXS,
                        vertical = 0.dp
                    ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = YooTheme.typography.bodyMedium.copy(color = Color.Unspecified)
            )
        }
    }
}
