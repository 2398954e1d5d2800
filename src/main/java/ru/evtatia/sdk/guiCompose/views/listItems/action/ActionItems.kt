package ru.evtatia.sdk.guiCompose.views.listItems.action

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType.PRIMARY

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param content left element
 * @param painter painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param onClick click listener
 */
@Composable
fun ItemCustomActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    content: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = content?.let { LeftElement.Custom(it, painter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param painter painter
 * @param secondaryPainter secondary painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param shape type of shape
 * @param onClick click listener
 */
@Composable
fun ItemImageActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.Image(it, shape, secondaryPainter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param painter painter
 * @param secondaryPainter secondary painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param shape type of shape
 * @param onClick click listener
 */
@Composable
fun ItemVectorActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.Vector(it, shape, secondaryPainter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param painter painter
 * @param secondaryPainter secondary painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param shape type of shape
 * @param onClick click listener
 */
@Composable
fun ItemVectorFadeActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.VectorFade(it, shape, secondaryPainter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param painter painter
 * @param secondaryPainter secondary painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param shape type of shape
 * @param onClick click listener
 */
@Composable
fun ItemVectorPrimaryActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.VectorPrimary(it, shape, secondaryPainter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param value left value
 * @param painter painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param onClick click listener
 */
@Composable
fun ItemValueActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = value?.let { LeftElement.Value(it, painter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param value left value
 * @param painter painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param shape type of shape
 * @param onClick click listener
 */
@Composable
fun ItemValueFadeActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = value?.let { LeftElement.ValueFade(it, shape, painter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}

/**
 * Item with content and action
 *
 * @param title title of item
 * @param modifier modifier
 * @param type type of title
 * @param value left value
 * @param painter painter
 * @param showAction show right action
 * @param enabled enabled
 * @param showDivider divider
 * @param singleLine single or multiline single
 * @param shape type of shape
 * @param onClick click listener
 */
@Composable
fun ItemValuePrimaryActionView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    showAction: Boolean = true,
    enabled: Boolean = true,
    showDivider: Boolean = false,
    singleLine: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, singleLine),
        modifier = modifier,
        leftElement = value?.let { LeftElement.ValuePrimary(it, shape, painter) },
        rightElement = if (showAction) RightElement.Action else null,
        enabled = enabled,
        hasDivider = showDivider,
        onClick = onClick
    )
}
