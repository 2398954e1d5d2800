package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.runtime.Composable

import ru.evtatia.sdk.guiCompose.views.icons.IconImageView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconValuePrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorPrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorView

@Composable
internal fun LeftElement.View(isContentAlignTop: Boolean, isSizeLarge: Boolean = false) {
    when (this) {

        is LeftElement.Custom -> content()

        is LeftElement.Image -> IconImageView(
            iconPainter = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = iconShapeType
        )

        is LeftElement.Vector -> IconVectorView(
            iconVector = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = iconShapeType,
            isSizeLarge = isSizeLarge
        )

        is LeftElement.VectorFade -> IconVectorFadeView(
            iconVector = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = iconShapeType
        )

        is LeftElement.VectorPrimary -> IconVectorPrimaryView(
            iconVector = painter,
            isContentAlignTop = isContentAlignTop,
            iconShape = iconShapeType
        )

        is LeftElement.Value -> IconValueView(
            iconValue = text,
            isContentAlignTop = isContentAlignTop
        )

        is LeftElement.ValueFade -> IconValueFadeView(
            iconValue = text,
            isContentAlignTop = isContentAlignTop,
            iconShape = iconShapeType
        )

        is LeftElement.ValuePrimary -> IconValuePrimaryView(
            iconValue = text,
            isContentAlignTop = isContentAlignTop,
            iconShape = iconShapeType
        )
    }
}
