/*
 * Builds one-row list entries by mapping flat, optional parameters onto the ListItem constructor's
 * content, left and right slots. Every function wraps title, textType and singleLine in
 * ContentElement.Default, and passes modifier, enabled, onClick and loading (as isLoading) through
 * unchanged. The functions differ only in which LeftElement variant fills the left slot and in the
 * default shape. The right slot is built the same way everywhere as RightElement.Icon. A slot is
 * passed as null when its driving parameter is null, so callers pick which sides appear just by
 * which arguments they supply.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * Places caller-supplied composable content on the left. The left slot depends only on
 * leftContent: if leftPainter is given but leftContent is null, no left element is built and
 * leftPainter is dropped.
 */
@Composable
fun ItemCustomIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    leftContent: (@Composable () -> Unit)? = null,
    leftPainter: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The right slot exists only when rightPainter is non-null, so color and rightBackground have
    // no effect without it. For example, passing only color yields a row with no right element.
    // The same rule holds in every function below.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (leftContent != null) LeftElement.Custom(leftContent, leftPainter) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}

/**
 * Shows a Painter-backed image on the left through LeftElement.Image. Its default shape is
 * RECTANGLE, while the vector variants below default to CIRCLE.
 */
@Composable
fun ItemImageIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftDecoration: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    // leftDecoration becomes the image's backgroundImage, and shape is forwarded with it. Both
    // reach ListItem only when leftPainter is non-null, so a decoration without a painter gives no
    // left element.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (leftPainter != null) LeftElement.Image(
            painter = leftPainter,
            shape = shape,
            backgroundImage = leftDecoration
        ) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}

/**
 * Takes the same parameters as ItemImageIconView but builds LeftElement.Vector with CIRCLE as the
 * default shape. Switching between the two changes only the left variant and that default.
 */
@Composable
fun ItemVectorIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftDecoration: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The left slot is gated on leftPainter alone. A non-null leftDecoration or a custom shape is
    // discarded when leftPainter is null.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (leftPainter != null) LeftElement.Vector(
            painter = leftPainter,
            shape = shape,
            backgroundImage = leftDecoration
        ) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}

/**
 * Same parameter set and gating as ItemVectorIconView, but the left slot is built as
 * LeftElement.VectorFade.
 */
@Composable
fun ItemVectorFadeIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftDecoration: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // Only the left variant differs from the plain vector function. The right slot, text and state
    // flags are forwarded identically.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (leftPainter != null) LeftElement.VectorFade(
            painter = leftPainter,
            shape = shape,
            backgroundImage = leftDecoration
        ) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}

/**
 * Same parameter set and gating as ItemVectorIconView, but the left slot is built as
 * LeftElement.VectorPrimary.
 */
@Composable
fun ItemVectorPrimaryIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    leftPainter: Painter? = null,
    leftDecoration: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // shape defaults to CIRCLE here. A caller that needs a rectangle must pass it explicitly,
    // unlike with ItemImageIconView.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (leftPainter != null) LeftElement.VectorPrimary(
            painter = leftPainter,
            shape = shape,
            backgroundImage = leftDecoration
        ) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}

/**
 * Puts a text value on the left through LeftElement.Value. Unlike the painter-based functions, the
 * left slot is gated on value, and leftPainter only rides along as subPainter. This function has
 * no shape parameter, unlike the Fade and Primary value variants.
 */
@Composable
fun ItemValueIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    value: String? = null,
    leftPainter: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // With value null, the left element is null and leftPainter is ignored. With value set and
    // leftPainter null, LeftElement.Value receives a null subPainter.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (value != null) LeftElement.Value(
            value = value,
            subPainter = leftPainter
        ) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}

/**
 * Same as ItemValueIconView, but it builds LeftElement.ValueFade and adds a shape parameter that
 * defaults to CIRCLE.
 */
@Composable
fun ItemValueFadeIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    value: String? = null,
    leftPainter: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // Only value's nullness decides whether the left element exists. shape and leftPainter are
    // forwarded into it and are otherwise unused.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (value != null) LeftElement.ValueFade(
            value = value,
            shape = shape,
            subPainter = leftPainter
        ) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}

/**
 * Same as ItemValueFadeIconView, but the left slot is built as LeftElement.ValuePrimary with the
 * same CIRCLE default.
 */
@Composable
fun ItemValuePrimaryIconView(
    title: String,
    modifier: Modifier = Modifier,
    textType: TextType = TextType.PRIMARY,
    value: String? = null,
    leftPainter: Painter? = null,
    rightPainter: Painter? = null,
    color: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // As in the other value variants, the left element is built only when value is non-null, and a
    // null value discards shape and leftPainter.
    ListItem(
        contentElement = ContentElement.Default(title, textType, singleLine),
        modifier = modifier,
        leftElement = if (value != null) LeftElement.ValuePrimary(
            value = value,
            shape = shape,
            subPainter = leftPainter
        ) else null,
        rightElement = if (rightPainter != null) RightElement.Icon(
            painter = rightPainter,
            color = color,
            backgroundImage = rightBackground
        ) else null,
        enabled = enabled,
        isLoading = loading,
        onClick = onClick
    )
}
