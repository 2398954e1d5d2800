/*
 * Draws small square icons for list items at the theme's medium size, from a painter (a bitmap or
 * a tinted vector) or from a short text value. Each public variant only chooses a tint and a
 * background from the theme colors, based on its enabled flag. It then hands off to one of three
 * private builders, VectorElement, ValueElement or CardElement, while IconImageView calls Image
 * directly. The short overloads at the top take list-item flags instead of a Modifier, turn them
 * into a modifier through listIcon and delegate to the full overload of the same name. The shape
 * type sets the background shape and, for images, the clip and the scaling mode.
 */
package ru.evtatia.sdk.guiCompose.views.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp

import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Dims the whole picture in IconImageView and CardElement when isEnabled is false, for example 0.3
 * of full opacity. Vector and text variants dim by switching colors instead and do not use this
 * value.
 */
private const val disabledAlpha = 0.3f

/** В элементе списка иконка прижата к верху или по центру, в большом элементе — большого размера */
private fun Modifier.listIcon(isContentAlignTop: Boolean, iconSize: Dp = Dp.Unspecified) =
    size(iconSize).wrapContentHeight(if (isContentAlignTop) Alignment.Top else Alignment.CenterVertically)

/**
 * Short list-item overload. With no size given, listIcon receives Dp.Unspecified, so only the
 * vertical alignment applies, and the full overload adds the medium size after it. isEnabled keeps
 * its default of true.
 */
@Composable
fun IconImageView(iconPainter: Painter, isContentAlignTop: Boolean, iconShape: IconShapeType) =
    IconImageView(iconPainter, Modifier.listIcon(isContentAlignTop), shapeType = iconShape)

/**
 * Only isSizeLarge changes the first size in the chain, to the theme's large size. When it is
 * false, Dp.Unspecified leaves the incoming size constraints unchanged, as in the other short
 * overloads.
 */
@Composable
fun IconVectorView(iconVector: Painter, isContentAlignTop: Boolean, iconShape: IconShapeType, isSizeLarge: Boolean) =
    IconVectorView(iconVector, Modifier.listIcon(isContentAlignTop, if (isSizeLarge) YooTheme.dimens.iconViewLargeSize else Dp.Unspecified), shapeType = iconShape)

/**
 * Delegates to the SymbolTint variant, which draws its surfaceGhost background; this is not the
 * transparent IconFadeVectorView.
 */
@Composable
fun IconVectorFadeView(iconVector: Painter, isContentAlignTop: Boolean, iconShape: IconShapeType) =
    IconVectorFadeView(iconVector, Modifier.listIcon(isContentAlignTop), shapeType = iconShape)

/**
 * Delegates to the variant with the surfaceTint background and the SymbolInverse tint.
 */
@Composable
fun IconVectorPrimaryView(iconVector: Painter, isContentAlignTop: Boolean, iconShape: IconShapeType) =
    IconVectorPrimaryView(iconVector, Modifier.listIcon(isContentAlignTop), shapeType = iconShape)

/**
 * Takes no shape, because the full IconValueView always draws a transparent background with a
 * circle shape.
 */
@Composable
fun IconValueView(iconValue: String, isContentAlignTop: Boolean) =
    IconValueView(iconValue, Modifier.listIcon(isContentAlignTop))

/**
 * Same tint and background pair as IconVectorFadeView, but it renders text instead of a painter.
 */
@Composable
fun IconValueFadeView(iconValue: String, isContentAlignTop: Boolean, iconShape: IconShapeType) =
    IconValueFadeView(iconValue, Modifier.listIcon(isContentAlignTop), shapeType = iconShape)

/**
 * Text counterpart of IconVectorPrimaryView, with the same surfaceTint background and
 * SymbolInverse tint.
 */
@Composable
fun IconValuePrimaryView(iconValue: String, isContentAlignTop: Boolean, iconShape: IconShapeType) =
    IconValuePrimaryView(iconValue, Modifier.listIcon(isContentAlignTop), shapeType = iconShape)

/**
 * Applies the caller's modifier first, then the medium size, then the clip, so the clip matches
 * the sized bounds. A RECTANGLE keeps the whole image visible with ContentScale.Inside, which only
 * scales it down if it is larger. Any other shape uses Crop, so the image fills the clip and its
 * overflow is cut off.
 */
@Composable
fun IconImageView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
) = Image(
    modifier = modifier
        .size(YooTheme.dimens.iconViewMediumSize)
        .clip(shapeType.toComposeShape()),
    painter = painter,
    contentScale = if (shapeType == IconShapeType.RECTANGLE) ContentScale.Inside else ContentScale.Crop,
    contentDescription = null,
    alpha = if (isEnabled) 1f else disabledAlpha,
)

/**
 * Иконка SymbolDefault
 * На цвет фона
 */
@Composable
fun IconVectorView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    isBackgroundEnabled: Boolean = false,
) = VectorElement(
    painter = painter,
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolDefault else YooTheme.colors.type.disable,
    backgroundColor = if (isBackgroundEnabled) YooTheme.colors.type.inverse else Color.Transparent,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * SymbolFade
 */
@Composable
fun IconFadeVectorView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = VectorElement(
    painter = painter,
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolFade else YooTheme.colors.type.disable,
    backgroundColor = Color.Transparent,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Иконка SymbolInverse
 * На цвет фона
 */
@Composable
fun IconVectorInverseView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = VectorElement(
    painter = painter,
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolInverse else YooTheme.colors.background.actionRippleInverse,
    backgroundColor = Color.Transparent,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Пиктограмма  SymbolTint
 */
@Composable
fun IconVectorFadeView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = VectorElement(
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolTint else YooTheme.colors.type.disable,
    backgroundColor = if (isEnabled) YooTheme.colors.theme.icon.surfaceGhost else YooTheme.colors.background.actionRipple,
    painter = painter,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Пиктограмма SymbolInverse
 */
@Composable
fun IconVectorPrimaryView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = VectorElement(
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolInverse else YooTheme.colors.type.disable,
    backgroundColor = if (isEnabled) YooTheme.colors.theme.icon.surfaceTint else YooTheme.colors.background.actionRipple,
    painter = painter,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Иконка Background.Alert
 * Фон Background.GhostAlert
 */
@Composable
fun IconVectorAlertFadeView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = VectorElement(
    iconColor = if (isEnabled) YooTheme.colors.background.alert else YooTheme.colors.type.disable,
    backgroundColor = if (isEnabled) YooTheme.colors.background.ghostAlert else YooTheme.colors.background.actionRipple,
    painter = painter,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Иконка SymbolDefault
 * На цвет фона
 */
@Composable
fun IconValueView(
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) = ValueElement(
    value = text,
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolDefault else YooTheme.colors.type.disable,
    backgroundColor = Color.Transparent,
    shapeType = IconShapeType.CIRCLE,
    modifier = modifier
)

/**
 * SymbolTint
 */
@Composable
fun IconValueFadeView(
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = ValueElement(
    value = text,
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolTint else YooTheme.colors.type.disable,
    backgroundColor = if (isEnabled) YooTheme.colors.theme.icon.surfaceGhost else YooTheme.colors.background.actionRipple,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Пиктограмма SymbolInverse
 */
@Composable
fun IconValuePrimaryView(
    text: String,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = ValueElement(
    value = text,
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolInverse else YooTheme.colors.type.disable,
    backgroundColor = if (isEnabled) YooTheme.colors.theme.icon.surfaceTint else YooTheme.colors.background.actionRipple,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Иконка SymbolTint
 * Фон Background.Card
 */
@Composable
fun IconVectorPrimaryInverseView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = VectorElement(
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolTint else YooTheme.colors.background.actionRippleInverse,
    backgroundColor = if (isEnabled) YooTheme.colors.background.card else YooTheme.colors.background.actionRippleInverse,
    painter = painter,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Иконка SymbolInverse
 * Фон Background.ActionRippleInverse
 */
@Composable
fun IconVectorFadeInverseView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
) = VectorElement(
    iconColor = if (isEnabled) YooTheme.colors.theme.icon.symbolInverse else YooTheme.colors.background.actionRippleInverse,
    backgroundColor = YooTheme.colors.background.actionRippleInverse,
    painter = painter,
    shapeType = shapeType,
    modifier = modifier
)

/**
 * Adds nothing of its own and passes all three arguments straight to CardElement.
 */
@Composable
fun CardView(
    painter: Painter,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) = CardElement(
    painter = painter,
    modifier = modifier,
    isEnabled = isEnabled
)

/**
 * Shared body of the vector variants. Only the background is drawn in the shape; the icon itself
 * is not clipped. The caller's modifier comes before the fixed medium size, so any alignment from
 * listIcon is applied outside that size. A Color.Transparent background leaves only the tinted
 * icon visible.
 */
@Composable
private fun VectorElement(
    painter: Painter,
    iconColor: Color,
    backgroundColor: Color,
    shapeType: IconShapeType,
    modifier: Modifier,
) = Box(
    modifier = modifier
        .size(YooTheme.dimens.iconViewMediumSize)
        .background(
            color = backgroundColor,
            shape = shapeType.toComposeShape()
        )
) {
    // The tint recolors the painter with iconColor. This is how the vector variants show the
    // disabled state without using an alpha.
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center),
        tint = iconColor
    )
}

/**
 * Same frame as VectorElement, with the same medium size and the same shaped background, but it
 * centers a text value in place of a painter.
 */
@Composable
private fun ValueElement(
    value: String,
    iconColor: Color,
    backgroundColor: Color,
    shapeType: IconShapeType,
    modifier: Modifier,
) = Box(
    modifier = modifier
        .size(YooTheme.dimens.iconViewMediumSize)
        .background(
            color = backgroundColor,
            shape = shapeType.toComposeShape()
        )
) {
    // maxLines set to 1 keeps a long value on one line. Text that does not fit the medium-size box
    // is cut off rather than wrapped.
    Text(
        text = value,
        modifier = Modifier.align(Alignment.Center),
        color = iconColor,
        maxLines = 1,
        style = YooTheme.typography.caption1Medium
    )
}

/**
 * Draws no background and applies no tint, so the painter's own colors show. The Box fixes the
 * medium size, but the inner Image has no size of its own. It is measured from the painter's size
 * within the box and placed at the box's top-start corner by default.
 */
@Composable
private fun CardElement(
    painter: Painter,
    modifier: Modifier,
    isEnabled: Boolean,
) = Box(
    modifier = modifier.size(YooTheme.dimens.iconViewMediumSize)
) {
    // The rounded clip uses the theme's radiusXS and applies to the image's own bounds, not to the
    // box. A painter smaller than the box therefore keeps its rounded corners at its own size.
    Image(
        modifier = Modifier.clip(RoundedCornerShape(YooTheme.dimens.radiusXS)),
        painter = painter,
        contentDescription = null,
        alpha = if (isEnabled) 1f else disabledAlpha,
    )
}
