package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

internal val ChipActionViewCloseIconSize = 12.dp

/**
 * Chip with colored borders
 *
 * @param text text displayed in view
 * @param modifier Modifier
 * @param enabled state if view is enabled
 * @param selected state if view is selected
 * @param style style of view
 * @param onClick callback invokes when the view is clicked
 */
@Composable
public fun ChipView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    style: ChipViewStyle = ChipViewStyle.Tint,
    onClick: (() -> Unit)? = null,
) {
    val rippleType = if (style == ChipViewStyle.Inverse) {
        RippleType.Default
    } else {
        RippleType.Inverse
    }

    RippleTheme(type = rippleType) {
        ChipViewContent(
            modifier = modifier,
            enabled = enabled,
            selected = selected,
            style = style,
            onClick = onClick,
            text = text,
        )
    }
}

/**
 * Chip with action
 *
 * @param text text displayed in view
 * @param modifier Modifier
 * @param enabled state if view is enabled
 * @param onClick callback invokes when the view is clicked
 * @param onCloseClick callback invokes when the close icon is clicked
 */
@Composable
public fun ChipActionView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    onCloseClick: () -> Unit = {}
) {
    RippleTheme(type = RippleType.Inverse) {
        ChipActionViewContent(
            modifier = modifier,
            text = text,
            enabled = enabled,
            onClick = onClick,
            onCloseClick = onCloseClick,
        )
    }
}

/**
 * Chip with one border color
 * @param text text displayed in view
 * @param modifier Modifier
 * @param enabled state if view is enabled
 * @param onClick callback invokes when the view is clicked
 */
@Composable
public fun ChipStrokeView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    RippleTheme(type = RippleType.Colored) {
        val interactionSource = remember { MutableInteractionSource() }

        Box(
            modifier = modifier
                .testTag("Chip.chip")
                .height(YooTheme.dimens.chipMediumHeight)
                .clip(RoundedCornerShape(YooTheme.dimens.radiusL))
                .border(
                    width = YooTheme.dimens.chipStrokeWidth,
                    color = if (enabled) YooTheme.colors.theme.tint else YooTheme.colors.type.disable,
                    shape = RoundedCornerShape(YooTheme.dimens.radiusL)
                )
                .clickable(
                    onClick = onClick,
                    indication = ripple(),
                    enabled = enabled,
                    interactionSource = interactionSource,
                )
                .padding(horizontal = YooTheme.dimens.spaceS),
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier.testTag("Chip.text"),
                text = text,
                color = if (enabled) YooTheme.colors.theme.tint else YooTheme.colors.type.disable,
                style = YooTheme.typography.caption1Medium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

/**
 * Chip that can be selected
 *
 * @param text text displayed in view
 * @param modifier Modifier
 * @param selected state if view is selected
 * @param enabled state if view is enabled
 * @param textStyle style of the text
 * @param onClick callback invokes when the view is clicked
 */
@Composable
public fun ChipChoiceView(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    textStyle: TextStyle = YooTheme.typography.caption1Medium,
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .testTag("Chip.chip")
            .height(YooTheme.dimens.chipMediumHeight)
            .clip(RoundedCornerShape(YooTheme.dimens.radiusL))
            .background(
                color = if (!enabled) {
                    YooTheme.colors.background.actionRipple
                } else if (selected) {
                    YooTheme.colors.theme.tint
                } else {
                    YooTheme.colors.theme.tintGhost
                }
            )
            .clickable(
                onClick = onClick,
                indication = null,
                enabled = enabled,
                interactionSource = remember { MutableInteractionSource() },
            )
            .padding(horizontal = YooTheme.dimens.spaceS),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier.testTag("Chip.text"),
            text = text,
            color = if (!enabled) {
                YooTheme.colors.type.disable
            } else if (selected) {
                YooTheme.colors.type.inverse
            } else {
                YooTheme.colors.theme.tint
            },
            style = textStyle,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * Chip with icon
 *
 * @param painter icon displayed in view
 * @param modifier Modifier
 * @param text text displayed in view
 * @param enabled state if view is enabled
 * @param style style of view
 * @param onClick callback invokes when the view is clicked
 */
@Composable
public fun ChipIconView(
    painter: Painter,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    style: ChipIconViewStyle = ChipIconViewStyle.InverseTint,
    onClick: () -> Unit = {},
) {
    ChipIcon(
        painter = painter,
        modifier = modifier,
        text = text,
        enabled = enabled,
        textColor = style.getTextColor(),
        disabledTextColor = style.getDisabledTextColor(),
        backgroundColor = style.getBackgroundColor(),
        disabledBackgroundColor = style.getDisabledBackgroundColor(),
        rippleType = if (style == ChipIconViewStyle.InverseTint) {
            RippleType.Colored
        } else {
            RippleType.AlwaysWhite
        },
        onClick = onClick,
    )
}

/**
 * Chip with icon
 *
 * @param painter icon displayed in view
 * @param modifier Modifier
 * @param text text displayed in view
 * @param enabled state if view is enabled
 * @param textColor color of icon and text
 * @param disabledTextColor color of icon and text when disabled
 * @param backgroundColor view background color
 * @param disabledBackgroundColor view background color when disabled
 * @param onClick callback invokes when the view is clicked
 */
@Composable
public fun ChipIconView(
    painter: Painter,
    modifier: Modifier = Modifier,
    text: String? = null,
    enabled: Boolean = true,
    textColor: Color = Color.Unspecified,
    disabledTextColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
    disabledBackgroundColor: Color = Color.Unspecified,
    onClick: () -> Unit = {},
) {
    ChipIcon(
        painter = painter,
        modifier = modifier,
        text = text,
        enabled = enabled,
        textColor = textColor,
        disabledTextColor = disabledTextColor,
        backgroundColor = backgroundColor,
        disabledBackgroundColor = disabledBackgroundColor,
        rippleType = RippleType.Default,
        onClick = onClick,
    )
}

@Composable
public fun ChipIcon(
    painter: Painter,
    modifier: Modifier,
    text: String?,
    enabled: Boolean,
    textColor: Color,
    disabledTextColor: Color,
    backgroundColor: Color,
    disabledBackgroundColor: Color,
    rippleType: RippleType,
    onClick: () -> Unit,
) {
    RippleTheme(type = rippleType) {
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = modifier
                .testTag("Chip.chip")
                .widthIn(max = YooTheme.dimens.chipIconMaxWidth)
                .height(YooTheme.dimens.chipMediumHeight)
                .clip(RoundedCornerShape(YooTheme.dimens.radiusL))
                .background(
                    color = if (enabled) backgroundColor else disabledBackgroundColor
                )
                .clickable(
                    onClick = onClick,
                    indication = ripple(),
                    enabled = enabled,
                    interactionSource = interactionSource,
                )
                .padding(horizontal = YooTheme.dimens.spaceS),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier
                    .size(YooTheme.dimens.spaceM),
                painter = painter,
                contentDescription = null,
                tint = if (enabled) {
                    textColor
                } else {
                    disabledTextColor
                }
            )
            if (!text.isNullOrEmpty()) {
                Text(
                    modifier = Modifier
                        .testTag("Chip.text")
                        .padding(start = YooTheme.dimens.spaceXS),
                    text = text,
                    color = if (enabled) {
                        textColor
                    } else {
                        disabledTextColor
                    },
                    style = YooTheme.typography.caption1Medium,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}
