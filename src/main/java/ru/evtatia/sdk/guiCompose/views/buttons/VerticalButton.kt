/*
 * Draws a flat, transparent button that stacks an icon above a caption, taking its ripple, corner
 * radius, spacing, colors and typography from the shared theme. The enabled flag controls whether
 * clicks are accepted, and also switches the icon tint, the icon's circle fill and the text color
 * to their disabled theme colors.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Only backgroundColor has a default; null means the icon is drawn with no circle behind it.
 */
@Composable
fun VerticalButton(
    text: String,
    painter: Painter,
    modifier: Modifier,
    enabled: Boolean,
    textColor: Color,
    iconColor: Color,
    iconSize: Dp,
    backgroundColor: Color? = null,
    onClick: () -> Unit,
) {
    // Gives presses the theme's colored ripple instead of the default one.
    RippleTheme(RippleType.Colored) {
        // Zero elevation, transparent colors in both states and zero content padding remove the
        // material button look, and clipping to radiusS keeps the ripple inside rounded corners.
        Button(
            onClick = onClick,
            modifier = modifier
                .testTag("Button.button")
                .clip(RoundedCornerShape(YooTheme.dimens.radiusS)),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                disabledBackgroundColor = Color.Transparent
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Column(
                modifier = Modifier.padding(YooTheme.dimens.spaceXS),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The circle is painted before padding and size are applied, so it wraps the icon
                // plus spaceS on each side: with a 24dp icon and an 8dp spaceS, the circle would
                // be 40dp across.
                val background = backgroundColor?.let {
                    val color = if (enabled) it else YooTheme.colors.background.actionRipple
                    Modifier.background(color = color, shape = CircleShape).padding(YooTheme.dimens.spaceS)
                } ?: Modifier

                // The icon has no content description because the caption below carries the label.
                Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = background.size(iconSize),
                    tint = if (enabled) iconColor else YooTheme.colors.type.disable
                )
                Spacer(modifier = Modifier.height(YooTheme.dimens.spaceXS))
                // The "Button.text" tag lets tests find the caption separately from the button.
                Text(
                    text = text,
                    modifier = Modifier.testTag("Button.text"),
                    color = if (enabled) textColor else YooTheme.colors.type.disable,
                    style = YooTheme.typography.caption1
                )
            }
        }
    }
}
