/*
 * Builds titled, optionally clickable boxes that show one icon, or a row of overlapping icons, in
 * the bottom-end corner. Both public views delegate to BoxIconMain, which sets the ripple theme
 * and passes the icon lambda to BoxIconMainContent as its icon slot. BoxIcon then decides how each
 * painter is drawn from the vector flag and the box style.
 */
package ru.evtatia.sdk.guiCompose.views.box

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconImageView
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorPrimaryInverseView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorPrimaryView

@Composable
private fun BoxIconMain(
    title: String,
    modifier: Modifier = Modifier,
    isLarge: Boolean = false,
    style: BoxIconViewStyle = BoxIconViewStyle.Tint,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // Ripple uses the opposite type of the box style
    RippleTheme(
        type = if (style == BoxIconViewStyle.Inverse) RippleType.Default else RippleType.Inverse
    ) {
        // BoxIconMainContent returns a composable, which is invoked at once inside the RippleTheme
        // block so the content it builds is composed under the chosen ripple type.
        BoxIconMainContent(
            modifier = modifier,
            isLarge = isLarge,
            style = style,
            onClick = onClick,
            title = title,
            icon = content
        )()
    }
}

@Composable
fun BoxIconView(
    title: String,
    modifier: Modifier = Modifier,
    style: BoxIconViewStyle = BoxIconViewStyle.Tint,
    painter: Painter? = null,
    isVectorPainter: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // A null painter leaves the icon slot empty, so the box shows only its title.
    BoxIconMain(
        title = title,
        modifier = modifier,
        style = style,
        onClick = onClick,
        content = {
            if (painter != null) {
                BoxIcon(
                    painter = painter,
                    isVectorPainter = isVectorPainter,
                    style = style,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }
        },
        isLarge = false
    )
}

@Composable
fun BoxIconLargeView(
    title: String,
    modifier: Modifier = Modifier,
    style: BoxIconViewStyle = BoxIconViewStyle.Tint,
    painters: List<Painter> = emptyList(),
    isVectorPainters: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    // With three painters the end paddings are 0, space2XL and 2 × space2XL, so each icon sits
    // further left than the one before it. An empty list draws no icons.
    BoxIconMain(
        title = title,
        modifier = modifier,
        style = style,
        onClick = onClick,
        content = {
            // Each following icon is shifted from the end by one more space2XL step
            painters.forEachIndexed { index, it ->
                BoxIcon(
                    painter = it,
                    isVectorPainter = isVectorPainters,
                    style = style,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = YooTheme.dimens.space2XL * index)
                )
            }
        },
        isLarge = true
    )
}

@Composable
private fun BoxIcon(
    painter: Painter,
    isVectorPainter: Boolean,
    style: BoxIconViewStyle,
    modifier: Modifier = Modifier
) {
    // Non-vector painters always use the image view with the circle shape type, whatever the box
    // style.
    if (!isVectorPainter) {
        IconImageView(
            painter = painter,
            modifier = modifier,
            shapeType = IconShapeType.CIRCLE
        )
    } else {
        // Vector icons use the view named opposite to the box style. Tint boxes get the
        // primary-inverse view and Inverse boxes get the primary view. Any other style draws no
        // icon.
        when (style) {
            BoxIconViewStyle.Tint ->
                IconVectorPrimaryInverseView(
                    painter = painter,
                    modifier = modifier
                )

            BoxIconViewStyle.Inverse ->
                IconVectorPrimaryView(
                    painter = painter,
                    modifier = modifier
                )

            else -> Unit
        }
    }
}
