package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation

/** A circle with a round cut at [corner] (fractions of the size) where a badge sits. */
private fun badgeCutCircle(corner: Offset) = GenericShape { size, _ ->
    val cut = Path().apply {
        addOval(Rect(Offset(size.width * corner.x, size.height * corner.y), size.minDimension * 0.2f))
    }
    val circle = Path().apply { addOval(Rect(0f, 0f, size.width, size.height)) }
    op(circle, cut, PathOperation.Difference)
}

/** An avatar's circle, cut at the bottom end for its badge. */
val CircleBadgeShape = badgeCutCircle(Offset(0.85f, 0.85f))

/** An icon's circle, cut at the top end for its notice badge. */
val CircleNoticeBadgeShape = badgeCutCircle(Offset(0.85f, 0.15f))
