/*
 * Draws the leading slot of a list item by matching each LeftElement subtype to an icon composable
 * from the icons package. The painter, value and shape fields are forwarded as they are. Every
 * icon branch receives isContentAlignTop, but only the Vector branch receives isSizeLarge. The
 * Custom branch skips the icon composables and emits its own content.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.runtime.Composable

import ru.evtatia.sdk.guiCompose.views.icons.IconImageView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconValuePrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorPrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorView

/**
 * isSizeLarge defaults to false, and the other icon branches ignore it, so passing true only
 * changes the output when the element is a Vector.
 */
@Composable
internal fun LeftElement.View(isContentAlignTop: Boolean, isSizeLarge: Boolean = false) {
    // Value is the only icon branch with no shape argument, while ValueFade and ValuePrimary do
    // pass their shape.
    when (this) {

        is LeftElement.Custom -> {
            // A non-null placeholder is drawn with the foundation Image, with no content
            // description, so accessibility services get no label for it.
            placeholder?.let { androidx.compose.foundation.Image(it, contentDescription = null) }
            // content() is emitted right after the placeholder, so both appear together. How they
            // sit relative to each other depends on the parent layout the caller puts this slot
            // in.
            content()
        }

        is LeftElement.Image -> IconImageView(
            iconPainter = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = shape
        )

        is LeftElement.Vector -> IconVectorView(
            iconVector = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = shape,
            isSizeLarge = isSizeLarge
        )

        is LeftElement.VectorFade -> IconVectorFadeView(
            iconVector = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = shape
        )

        is LeftElement.VectorPrimary -> IconVectorPrimaryView(
            iconVector = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = shape
        )

        is LeftElement.Value -> IconValueView(
            iconValue = value,
            isContentAlignTop = isContentAlignTop
        )

        is LeftElement.ValueFade -> IconValueFadeView(
            iconValue = value,
            isContentAlignTop = isContentAlignTop,
            iconShape = shape
        )

        is LeftElement.ValuePrimary -> IconValuePrimaryView(
            iconValue = value,
            isContentAlignTop = isContentAlignTop,
            iconShape = shape
        )
    }
}
