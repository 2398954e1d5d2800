/*
 * Draws a fixed-height, rounded tag with a single line of text whose colours depend on the tag
 * type and the enabled flag. TagButton builds one modifier chain and picks its colours from four
 * private lookups keyed by TagButtonType. The setTagBorder helper adds an outline only for the
 * stroke style. Clicks and the ripple are attached only when a callback is given.
 */
package ru.evtatia.sdk.guiCompose.views.tags

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * TagButton - simple button for displaying tag with action
 *
 * [text] - text of the tag
 *
 * [modifier] - layout modifier
 *
 * [enabled] - sets whether this button is enabled
 *
 * [type] - visual style of the tag
 *
 * [onClick] - callback for click event
 */
@Composable
fun TagButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    type: TagButtonType,
    onClick: (() -> Unit)? = null,
) {
    // STROKE stays transparent whether enabled or not, so its look comes from the border alone.
    val backgroundColor = if (enabled) getBackgroundColor(type) else getDisabledBackgroundColor(type)

    // Clip comes before background, so the fill is rounded. Padding comes after clickable, so the
    // ripple and touch area cover the whole tag, padding included.
    Box(
        modifier
            .testTag("Tag.button")
            .height(YooTheme.dimens.tagsHeight)
            .clip(RoundedCornerShape(YooTheme.dimens.radiusM))
            .background(backgroundColor)
            .setTagBorder(type, enabled)
            .then(
                if (onClick == null) {
                    // Without a callback the tag has no click handling or ripple, and enabled only
                    // changes its colours.
                    Modifier
                } else {
                    // The interaction source is remembered so ripple state survives recomposition
                    // while a callback stays present.
                    val interactionSource = remember { MutableInteractionSource() }
                    val rippleIndication = ripple()
                    // With enabled false, clickable ignores taps, while the disabled colours above
                    // still apply.
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = rippleIndication,
                        enabled = enabled,
                        onClick = onClick,
                    )
                },
            )
            .padding(horizontal = YooTheme.dimens.spaceS, vertical = 0.dp),
        contentAlignment = Alignment.Center,
    ) {
        // One line with an ellipsis keeps long text from growing past the fixed tag height.
        Text(
            text = text,
            modifier = Modifier.testTag("Tag.text"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = YooTheme.typography.caption1.copy(
                color =
                    if (enabled)
                        getContentColor(type)
                    else
                        getDisabledContentColor(type),
            ),
        )
    }
}

/**
 * Only STROKE gets an outline; every other type returns the receiver unchanged. The outline uses
 * the same radiusM corners as the clip, so it follows the rounded edge.
 */
@Composable
private fun Modifier.setTagBorder(type: TagButtonType, enabled: Boolean): Modifier {
    var currentModifier = this
    if (type == TagButtonType.STROKE) {
        currentModifier =
            currentModifier.border(
                YooTheme.dimens.tagsStrokeWidth,
                SolidColor(if (enabled) YooTheme.colors.theme.tint else YooTheme.colors.background.actionRipple),
                RoundedCornerShape(YooTheme.dimens.radiusM),
            )
    }
    return currentModifier
}

/**
 * Exhaustive over TagButtonType, so adding a type requires adding a colour here.
 */
@Composable
private fun getBackgroundColor(type: TagButtonType): Color {
    return when (type) {
        TagButtonType.NORMAL -> YooTheme.colors.theme.tint
        TagButtonType.FADE -> YooTheme.colors.theme.tintGhost
        TagButtonType.STROKE -> Color.Transparent
        TagButtonType.INVERSE -> YooTheme.colors.type.inverse
    }
}

/**
 * Disabled NORMAL and FADE share one fill, so they can only be told apart by their enabled
 * colours.
 */
@Composable
private fun getDisabledBackgroundColor(type: TagButtonType): Color {
    return when (type) {
        TagButtonType.NORMAL -> YooTheme.colors.background.actionRipple
        TagButtonType.FADE -> YooTheme.colors.background.actionRipple
        TagButtonType.STROKE -> Color.Transparent
        TagButtonType.INVERSE -> YooTheme.colors.background.actionRippleInverse
    }
}

/**
 * NORMAL uses inverse text over the tint fill. The other three put tint text over a lighter or
 * transparent fill.
 */
@Composable
private fun getContentColor(type: TagButtonType): Color {
    return when (type) {
        TagButtonType.NORMAL -> YooTheme.colors.type.inverse
        TagButtonType.FADE -> YooTheme.colors.theme.tint
        TagButtonType.STROKE -> YooTheme.colors.theme.tint
        TagButtonType.INVERSE -> YooTheme.colors.theme.tint
    }
}

/**
 * Only INVERSE differs here, using ghostInverse to match its inverse ripple fill when disabled.
 */
@Composable
private fun getDisabledContentColor(type: TagButtonType): Color {
    return when (type) {
        TagButtonType.NORMAL -> YooTheme.colors.type.disable
        TagButtonType.FADE -> YooTheme.colors.type.disable
        TagButtonType.STROKE -> YooTheme.colors.type.disable
        TagButtonType.INVERSE -> YooTheme.colors.type.ghostInverse
    }
}
