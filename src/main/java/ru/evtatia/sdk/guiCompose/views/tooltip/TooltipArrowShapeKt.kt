/*
 * Draws the arrow shape in white at the theme's arrow width and height, once for each direction,
 * so that each triangle can be checked on its own.
 */
package ru.evtatia.sdk.guiCompose.views.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * This is the Top variant, with the base on the top edge.
 */
@Composable
private fun TooltipArrowShapeTopSample() {
    Box(
        modifier = Modifier
            .size(YooTheme.dimens.tooltipArrowWidth, YooTheme.dimens.tooltipArrowHeight)
            .background(Color.White, TooltipArrowShape(TooltipDirection.Top))
    )
}

/**
 * This is the Bottom variant, with the apex at top centre.
 */
@Composable
private fun TooltipArrowShapeBottomSample() {
    Box(
        modifier = Modifier
            .size(YooTheme.dimens.tooltipArrowWidth, YooTheme.dimens.tooltipArrowHeight)
            .background(Color.White, TooltipArrowShape(TooltipDirection.Bottom))
    )
}
