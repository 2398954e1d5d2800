/*
 * Shows a text tooltip in a Compose popup beside an anchor rectangle, above or below it depending
 * on TooltipDirection. The three public views differ only in background color, outside-click
 * behaviour and an optional action. Each view keeps an arrow offset in remembered state and gives
 * PopupTooltip a callback that writes it. During popup layout, the position provider computes the
 * popup offset (calculateOffset) and the arrow shift (calculateArrowOffset) in pixels. The shift
 * is converted to dp and stored, which recomposes TooltipContent so the arrow stays over the
 * anchor centre when the bubble is pushed in from a screen edge.
 */
package ru.evtatia.sdk.guiCompose.views.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import kotlin.math.roundToInt
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Uses the inverse background; focusable is fixed to true, so a click outside dismisses it.
 */
@Composable
fun TooltipDefaultView(
    message: String,
    onDismissRequest: () -> Unit,
    anchorBounds: Rect,
    direction: TooltipDirection,
    modifier: Modifier = Modifier
) {
    // Starts at zero, so the first composition draws the arrow centred until the position provider
    // knows the popup size and overwrites it.
    var arrowOffset by remember { mutableStateOf(0.dp) }
    PopupTooltip(
        anchor = anchorBounds,
        direction = direction,
        focusable = true,
        onDismissRequest = onDismissRequest,
        onArrowOffset = { arrowOffset = it },
        content = {
            TooltipContent(
                modifier = modifier,
                message = message,
                contentColor = YooTheme.colors.type.inverse,
                backgroundColor = YooTheme.colors.background.inverse,
                direction = direction,
                offsetX = arrowOffset.value
            )
        }
    )
}

/**
 * Same wiring as TooltipDefaultView; only the background uses the theme tint instead of the
 * inverse background.
 */
@Composable
fun TooltipOnboardingView(
    message: String,
    onDismissRequest: () -> Unit,
    anchorBounds: Rect,
    direction: TooltipDirection,
    modifier: Modifier = Modifier
) {
    var arrowOffset by remember { mutableStateOf(0.dp) }
    PopupTooltip(
        anchor = anchorBounds,
        direction = direction,
        focusable = true,
        onDismissRequest = onDismissRequest,
        onArrowOffset = { arrowOffset = it },
        content = {
            TooltipContent(
                modifier = modifier,
                message = message,
                contentColor = YooTheme.colors.type.inverse,
                backgroundColor = YooTheme.colors.theme.tint,
                direction = direction,
                offsetX = arrowOffset.value
            )
        }
    )
}

/**
 * Unlike the other two views, focusable defaults to false, so by default a click outside does not
 * dismiss the popup.
 */
@Composable
fun TooltipOnboardingActionView(
    message: String,
    action: String,
    onActionClick: () -> Unit,
    onDismissRequest: () -> Unit,
    anchorBounds: Rect,
    direction: TooltipDirection,
    modifier: Modifier = Modifier,
    focusable: Boolean = false
) {

    // Kept as the MutableState object rather than a delegated var, so the content builder below
    // receives the state holder itself and not a snapshot of its value.
    val arrowOffset = remember { mutableStateOf(0.dp) }
    PopupTooltip(
        anchor = anchorBounds,
        direction = direction,
        focusable = focusable,
        onDismissRequest = onDismissRequest,
        onArrowOffset = { arrowOffset.value = it },
        content = TooltipsTooltipOnboardingActionViewClosure2(
            modifier,
            message,
            direction,
            onActionClick,
            arrowOffset,
            action
        )
    )
}

@Composable
private fun PopupTooltip(
    anchor: Rect,
    direction: TooltipDirection,
    focusable: Boolean,
    onDismissRequest: () -> Unit,
    onArrowOffset: (Dp) -> Unit,
    content: @Composable () -> Unit
) {
    // Pixels per dp, used to turn the dp padding into pixels for the position math and the pixel
    // arrow shift back into dp.
    val density = LocalDensity.current.density
    val minHorizontalPadding = YooTheme.dimens.tooltipMinHorizontalPadding.value * density
    // A new provider is created on each recomposition. It ignores the anchorBounds Compose passes
    // in and uses this function's anchor Rect, so that Rect has to be in the popup window's pixel
    // coordinates.
    val popupPositionProvider = object : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {
            // Writing state from layout schedules a recomposition of the content with the new
            // arrow shift; for example, 66 px at density 2.75 becomes 24 dp.
            onArrowOffset(
                (calculateArrowOffset(
                    anchor, popupContentSize, windowSize, minHorizontalPadding
                ) / density).dp
            )
            return calculateOffset(
                direction, anchor, popupContentSize, windowSize, minHorizontalPadding
            )
        }
    }
    // The flag is not passed as PopupProperties.focusable; it only decides whether a click outside
    // the popup dismisses it.
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(dismissOnClickOutside = focusable),
        content = content
    )
}


@Composable
internal fun TooltipContent(
    modifier: Modifier,
    message: String,
    contentColor: Color,
    backgroundColor: Color,
    direction: TooltipDirection,
    offsetX: Float,
    onClick: () -> Unit = {},
    action: (@Composable () -> Unit)? = null
) {
    // The parent Column centres the arrow and offsetX then shifts it, so a negative value moves it
    // left of the bubble centre and a positive one right.
    @Composable
    fun arrow() {
        Spacer(
            modifier = Modifier
                .offset(
                    x = offsetX.dp
                )
                .size(
                    width = YooTheme.dimens.tooltipArrowWidth,
                    height = YooTheme.dimens.tooltipArrowHeight
                )
                .clip(TooltipArrowShape(direction))
                .background(backgroundColor)
        )
    }

    @Composable
    fun bubble() {
        // Width is clamped between the theme min and max widths, so long messages wrap instead of
        // widening the popup.
        Column(
            modifier = Modifier.Companion
                .widthIn(
                    min = YooTheme.dimens.tooltipMinWidth,
                    max = YooTheme.dimens.tooltipMaxWidth
                )
                .clip(RoundedCornerShape(YooTheme.dimens.spaceXS))
                .background(backgroundColor)
                .padding(
                    horizontal = YooTheme.dimens.spaceS,
                    vertical = YooTheme.dimens.spaceXS
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Text sits at the column start, while its lines are centred within the Text's own
            // width.
            Text(
                text = message,
                modifier = Modifier.Companion.testTag("Tooltip.message").align(Alignment.Start),
                color = contentColor,
                textAlign = TextAlign.Center,
                style = YooTheme.typography.caption1
            )
            action?.invoke()
        }
    }

    // The click has no indication, so taps run onClick without a ripple; with the default no-op
    // onClick, taps on the tooltip are simply consumed.
    Column(
        modifier = modifier
            .testTag("Tooltip.root")
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top puts the arrow under the bubble so it points down at an anchor below the popup;
        // Bottom puts it above.
        when (direction) {
            TooltipDirection.Top -> {
                bubble()
                arrow()
            }

            TooltipDirection.Bottom -> {
                arrow()
                bubble()
            }
        }
    }
}

/**
 * Returns the popup's top-left in pixels: centred on the anchor, flush with the anchor's top or
 * bottom edge, then clamped horizontally.
 */
private fun calculateOffset(
    direction: TooltipDirection,
    anchorBounds: Rect,
    tooltipSize: IntSize,
    screenSize: IntSize,
    minHorizontalPadding: Float,
): IntOffset {
    var x: Float
    var y: Float
    when (direction) {
        TooltipDirection.Top -> {
            x = anchorBounds.center.x - tooltipSize.width / 2f
            y = anchorBounds.top - tooltipSize.height
        }

        TooltipDirection.Bottom -> {
            x = anchorBounds.center.x - tooltipSize.width / 2f
            y = anchorBounds.bottom
        }
    }

    // Left clamp, e.g. anchor centre 100, width 300, padding 16: x = 100 - 150 = -50 becomes 16.
    x = if (x <= minHorizontalPadding) minHorizontalPadding else x
    // Runs after the left clamp and overrides it when both apply. For example, centre 1000, width
    // 300, screen 1080 gives x = 850; since 850 + 300 >= 1080, x = 1080 - 300 - 16 = 764.
    x = if (x + tooltipSize.width >= screenSize.width) screenSize.width.toFloat() -
            tooltipSize.width - minHorizontalPadding else x

    return IntOffset(x.roundToInt(), y.roundToInt())
}

/**
 * Returns the pixel distance from the clamped bubble's centre to the anchor centre, which is the
 * amount the arrow is shifted.
 */
private fun calculateArrowOffset(
    anchorBounds: Rect,
    tooltipSize: IntSize,
    screenSize: IntSize,
    minHorizontalPadding: Float,
): Float {
    // A tooltip no wider than its anchor keeps the arrow centred.
    if (tooltipSize.width <= anchorBounds.width) return 0f
    // Left overflow: centre 100, width 300, padding 16 gives 100 - 150 - 16 = -66, matching the
    // bubble clamped to x = 16 with its centre at 166.
    return if (anchorBounds.center.x - tooltipSize.width / 2f < 0f) {
        anchorBounds.center.x - tooltipSize.width / 2f - minHorizontalPadding
    } else if (anchorBounds.center.x + tooltipSize.width / 2f > screenSize.width) {
        // Right overflow: centre 1000, width 300, screen 1080, padding 16 gives 1000 + 150 - 1080
        // + 16 = 86, matching the bubble at x = 764 with its centre at 914.
        anchorBounds.center.x + tooltipSize.width / 2f - screenSize.width + minHorizontalPadding
    } else {
        0f
    }
}
