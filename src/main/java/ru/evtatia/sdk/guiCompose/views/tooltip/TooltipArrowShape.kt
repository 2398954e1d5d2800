/*
 * Builds a triangle outline for the tooltip arrow that fills the whole size it is given, and wraps
 * the path in Outline.Generic so that the triangle, not the bounding box, is the painted area.
 */
package ru.evtatia.sdk.guiCompose.views.tooltip

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Фигура стрелки контента подсказки.
 *
 * @property direction - [TooltipDirection].
 */
internal class TooltipArrowShape(
    private val direction: TooltipDirection
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ) = Outline.Generic(
        path = Path().also { path ->
            when (direction) {
                TooltipDirection.Top -> {
                    // The path has no moveTo here, so it starts at (0, 0): the base runs along the
                    // top edge and the apex sits at bottom centre.
                    path.lineTo(size.width / 2, size.height)
                    path.lineTo(size.width, 0f)
                    path.lineTo(0f, 0f)
                }
                TooltipDirection.Bottom -> {
                    // This mirrors Top, with the base along the bottom edge and the apex at top
                    // centre.
                    path.moveTo(0f, size.height)
                    path.lineTo(size.width / 2, 0f)
                    path.lineTo(size.width, size.height)
                    path.lineTo(0f, size.height)
                }
            }
        }
    )
}
