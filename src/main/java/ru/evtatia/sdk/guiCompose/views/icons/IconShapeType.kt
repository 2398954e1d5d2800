/*
 * Maps each icon shape choice to a Compose Shape via toComposeShape.
 */
package ru.evtatia.sdk.guiCompose.views.icons

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Перечисление для поддержки различных форм.
 */
enum class IconShapeType {
    CIRCLE, ROUNDED_CORNER, RECTANGLE
}

/**
 * Radius applied to all four corners, only for ROUNDED_CORNER.
 */
private val roundedCornerShapeRadius = 10.dp

/**
 * Exhaustive when: a new constant won't compile until mapped here.
 */
fun IconShapeType.toComposeShape(): Shape = when (this) {
    IconShapeType.CIRCLE -> CircleShape
    IconShapeType.ROUNDED_CORNER -> RoundedCornerShape(roundedCornerShapeRadius)
    IconShapeType.RECTANGLE -> RectangleShape
}
