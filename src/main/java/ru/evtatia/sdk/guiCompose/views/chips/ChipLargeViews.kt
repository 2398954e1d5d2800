/*
 * Draws a large rounded chip made of an icon and an optional one-line label. The two public
 * ChipIconLargeView overloads only choose colors and a ripple type, then hand off to
 * ChipIconLarge, which does the layout. The style overload reads every color from a
 * ChipIconLargeViewStyle. The color overload passes the caller's colors through unchanged.
 * ChipIconLarge uses the enabled flag to pick the normal or disabled color for background, icon
 * and text.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Takes every color from the style's getters. InverseTint gets a Colored ripple, and every other
 * style gets AlwaysWhite.
 */
@Composable
fun ChipIconLargeView(
    painter: Painter,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    style: ChipIconLargeViewStyle = ChipIconLargeViewStyle.InverseTint,
    onClick: () -> Unit = {}
) {
    val textColor = style.getTextColor()
    val disabledTextColor = style.getDisabledTextColor()
    ChipIconLarge(
        painter = painter,
        modifier = modifier,
        text = text,
        enabled = enabled,
        textColor = textColor,
        iconColor = style.getIconColor(),
        disabledIconColor = style.getDisabledIconColor(),
        disabledTextColor = disabledTextColor,
        backgroundColor = style.getBackgroundColor(),
        disabledBackgroundColor = style.getDisabledBackgroundColor(),
        rippleType = if (style == ChipIconLargeViewStyle.InverseTint) RippleType.Colored else RippleType.AlwaysWhite,
        onClick = onClick
    )
}

/**
 * All colors default to Color.Unspecified. For the icon this means no tint is applied, and the
 * label falls back to its text style's color. The ripple is always RippleType.Default.
 */
@Composable
fun ChipIconLargeView(
    painter: Painter,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    textColor: Color = Color.Unspecified,
    disabledTextColor: Color = Color.Unspecified,
    iconColor: Color = Color.Unspecified,
    disabledIconColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
    disabledBackgroundColor: Color = Color.Unspecified,
    onClick: () -> Unit = {}
) {
    ChipIconLarge(
        painter = painter,
        modifier = modifier,
        text = text,
        enabled = enabled,
        textColor = textColor,
        iconColor = iconColor,
        disabledIconColor = disabledIconColor,
        disabledTextColor = disabledTextColor,
        backgroundColor = backgroundColor,
        disabledBackgroundColor = disabledBackgroundColor,
        rippleType = RippleType.Default,
        onClick = onClick
    )
}

/**
 * Does no defaulting itself, so every argument must already be resolved by the caller.
 */
@Composable
fun ChipIconLarge(
    painter: Painter,
    modifier: Modifier,
    text: String?,
    enabled: Boolean,
    textColor: Color,
    iconColor: Color,
    disabledIconColor: Color,
    disabledTextColor: Color,
    backgroundColor: Color,
    disabledBackgroundColor: Color,
    rippleType: RippleType,
    onClick: () -> Unit
) {
    // The whole Row sits inside RippleTheme(rippleType), so the ripple() indication below is
    // created under that theme.
    RippleTheme(rippleType) {
        // Modifier order matters here. The minimum width equals the height, so an icon-only chip
        // is at least square. The clip comes before background and clickable, so both the fill and
        // the ripple keep the rounded shape. The padding comes last, so it sits inside the
        // clickable and colored area.
        Row(
            modifier = modifier
                .widthIn(
                    min = YooTheme.dimens.chipLargeHeight,
                    max = YooTheme.dimens.chipIconMaxWidth
                )
                .height(YooTheme.dimens.chipLargeHeight)
                .clip(RoundedCornerShape(YooTheme.dimens.radiusBubble))
                .background(if (enabled) backgroundColor else disabledBackgroundColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    enabled = enabled,
                    onClick = onClick
                )
                .padding(YooTheme.dimens.spaceS),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(YooTheme.dimens.spaceXL),
                tint = when (enabled) {
                    // Because the when is on a Boolean, these two branches cover every case and no
                    // else is needed.
                    false ->
                        disabledIconColor
                    true ->
                        iconColor
                }
            )
            // A null or empty label skips the Text entirely, which leaves an icon-only chip.
            if (!text.isNullOrEmpty()) {
                // The "Chip.text" test tag lets UI tests find the label. The start padding keeps
                // it apart from the icon, and long text is cut to one line with an ellipsis within
                // the chip's maximum width.
                Text(
                    text = text,
                    modifier = Modifier
                        .testTag("Chip.text")
                        .padding(start = YooTheme.dimens.spaceXS),
                    color = if (enabled) textColor else disabledTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = YooTheme.typography.caption1Medium
                )
            }
        }
    }
}
