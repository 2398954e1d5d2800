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
            painter = painter,
            shapeType = iconShapeType
        )

        is LeftElement.Vector -> IconVectorView(
            painter = painter,
            shapeType = iconShapeType
        )

        is LeftElement.VectorFade -> IconVectorFadeView(
            painter = painter,
            shapeType = iconShapeType
        )

        is LeftElement.VectorPrimary -> IconVectorPrimaryView(
            painter = painter,
            shapeType = iconShapeType
        )

        is LeftElement.Value -> IconValueView(
            text = text
        )

        is LeftElement.ValueFade -> IconValueFadeView(
            text = text,
            shapeType = iconShapeType
        )

        is LeftElement.ValuePrimary -> IconValuePrimaryView(
            text = text,
            shapeType = iconShapeType
        )
    }
}
