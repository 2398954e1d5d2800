/*
 * Draws the trailing part of a list item by sending each RightElement variant to its own private
 * composable, passing on the caller's modifier and the row's enabled flag. Most variants show the
 * disabled state by dropping to 30% alpha. Tag hands the flag to TagButton instead, Action draws
 * nothing when disabled, and Loading ignores it. The bonus badge paints a two-colour gradient
 * behind a white icon, using the constants at the end of the file.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.CircleNoticeBadgeShape
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.tags.TagButton
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType
import ru.evtatia.sdk.guiCompose.views.util.clipIfNeeded

@Composable
fun RightElement.View(modifier: Modifier, enabled: Boolean) {
    // Every branch applies the caller's modifier to its outermost node, so the row decides
    // placement. Tag is enabled only when both the row and the element are enabled.
    when (val element = this) {
        is RightElement.Detail -> DetailRightElement(
            value = element.text,
            subvalue = element.subvalue,
            modifier = modifier,
            enabled = enabled
        )
        is RightElement.Link -> LinkRightElement(
            value = element.text,
            valueColor = element.color ?: element.textColor,
            modifier = modifier,
            enabled = enabled
        )
        is RightElement.Tag -> TagRightElement(
            value = element.value,
            modifier = modifier,
            enabled = enabled && element.enabled,
            type = element.tagButtonType
        )
        is RightElement.Icon -> IconRightElement(
            painter = element.painter,
            tint = element.tint,
            modifier = modifier,
            badgePainter = element.badgePainter,
            enabled = enabled
        )
        is RightElement.Action -> ActionRightElement(
            modifier = modifier,
            enabled = enabled
        )
        is RightElement.Bonus -> BonusRightElement(
            modifier = modifier,
            enabled = enabled
        )
        is RightElement.Loading -> CircularProgressIndicator(
            modifier = modifier.size(YooTheme.dimens.iconViewLargeIconSize),
            color = YooTheme.colors.theme.tint
        )
    }
}

@Composable
private fun DetailRightElement(value: String, subvalue: String?, modifier: Modifier, enabled: Boolean) {
    // Alpha is set on the whole column, so a disabled row dims the title and the subtitle
    // together.
    Column(
        modifier = modifier.alpha(if (enabled) 1f else 0.3f),
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.space3XS)
    ) {
        ListItemTitleText(value)
        // With no subvalue, only the title is drawn and no spacing is added.
        if (subvalue != null) {
            ListItemSubtitleText(subvalue)
        }
    }
}

@Composable
private fun LinkRightElement(value: String, valueColor: Color?, modifier: Modifier, enabled: Boolean) {
    ListItemTitleText(
        value,
        modifier = modifier.alpha(if (enabled) 1f else 0.3f),
        color = valueColor ?: YooTheme.colors.theme.button.textLink
    )
}

@Composable
private fun TagRightElement(value: String, modifier: Modifier, enabled: Boolean, type: TagButtonType) {
    // TagButton is pinned to the top start rather than centred in whatever space the caller's
    // modifier gives.
    Box(modifier, Alignment.TopStart) {
        TagButton(text = value, enabled = enabled, type = type)
    }
}

@Composable
private fun IconRightElement(painter: Painter, tint: Color?, modifier: Modifier, badgePainter: Painter?, enabled: Boolean) {
    Box(
        modifier = modifier
            .size(YooTheme.dimens.imageSizeS)
            .alpha(if (enabled) 1f else 0.3f),
        contentAlignment = Alignment.Center
    ) {
        // The main icon gets this shape only when a badge is present, since the badge flag is what
        // clipIfNeeded receives.
        val clipShape = CircleNoticeBadgeShape
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clipIfNeeded(badgePainter != null, clipShape),
            tint = tint ?: YooTheme.colors.theme.icon.symbolDefault
        )
        // The badge is a later child of the Box, so it draws over the main icon at the top-end
        // corner with the alert tint.
        if (badgePainter != null) {
            Icon(
                painter = badgePainter,
                contentDescription = null,
                modifier = Modifier
                    .size(YooTheme.dimens.listItemNoticeBadgeSize)
                    .align(Alignment.TopEnd)
                    .clip(CircleShape),
                tint = YooTheme.colors.type.alert
            )
        }
    }
}

@Composable
private fun ActionRightElement(modifier: Modifier, enabled: Boolean) {
    // When disabled, this composable emits nothing at all, so the modifier is dropped and the
    // chevron takes no space.
    if (enabled) {
        Box(
            modifier = modifier
                .height(YooTheme.dimens.iconViewMediumSize),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = null,
                tint = YooTheme.colors.theme.icon.symbolDefault
            )
        }
    }
}

@Composable
private fun BonusRightElement(modifier: Modifier, enabled: Boolean) {
    // Each constant is multiplied by screen density, which gives pixel values for the Brush
    // offsets. For example, at density 2 the width is 124 and the height is 48.
    val widthDp = (bonusWidth * LocalDensity.current.density)
    val heightDp = (bonusHeight * LocalDensity.current.density)
    // With the density-2 numbers, the gradient runs from (6.944, 0) to (152.52, 75.84). The end
    // point lies past the icon's drawn bounds, so only part of the colour range shows.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            gradientColorStart,
            gradientColorEnd
        ),
        start = Offset(widthDp * 0.056f, 0f),
        end = Offset(widthDp * 1.23f, heightDp * 1.58f)
    )
    Icon(
        painter = painterResource(id = R.drawable.ic_bonus),
        contentDescription = null,
        modifier = modifier
            .alpha(if (enabled) 1f else 0.3f)
            .background(
                brush = gradientBrush,
                shape = RoundedCornerShape(YooTheme.dimens.radiusM)
            ),
        tint = textColor
    )

}

/**
 * These sizes feed only the gradient geometry; the element's actual size comes from the modifier
 * and the drawable.
 */
private const val bonusWidth = 62
private const val bonusHeight = 24
/**
 * The icon tint and the two gradient stops are fixed colours, not theme colours, so they do not
 * change with the theme.
 */
private val textColor = Color(0xFFFFFFFF)
private val gradientColorStart = Color(0xFF7C51FE)
private val gradientColorEnd = Color(0xFF72C6FF)
