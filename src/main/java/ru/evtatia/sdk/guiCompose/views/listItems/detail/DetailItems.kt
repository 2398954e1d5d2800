package ru.evtatia.sdk.guiCompose.views.listItems.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * A composable function that displays a large detailed description item with a representation of custom content on the left.
 * [leftContent] custom content for the left side.
 * [painter] is optional and depends on what you used in [leftContent].
 */
@Composable
public fun ItemCustomDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    leftContent: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = leftContent?.let { LeftElement.Custom(leftContent, painter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * A composable function that displays a large detailed description item with an image on the left.
 */
@Composable
public fun ItemImageDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.Image(it, shapeType, secondaryPainter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * A composable function that displays a large detailed description item with a vector on the left.
 */
@Composable
public fun ItemVectorDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.Vector(it, shapeType, secondaryPainter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * A composable function that displays a large detailed description item with a vector on the left.
 */
@Composable
public fun ItemVectorFadeDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.VectorFade(it, shapeType, secondaryPainter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * A composable function that displays a large detailed description item with a vector on the left.
 */
@Composable
public fun ItemVectorPrimaryDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.VectorPrimary(it, shapeType, secondaryPainter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * A composable function that displays a large detailed description item with the value on the left.
 */
@Composable
public fun ItemValueDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    value: String? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = value?.let { LeftElement.Value(value, painter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * A composable function that displays a large detailed description item with a value on the left.
 */
@Composable
public fun ItemValueFadeDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    value: String? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = value?.let { LeftElement.ValueFade(value, shapeType, painter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}

/**
 * A composable function that displays a large detailed description item with a value on the left.
 */
@Composable
public fun ItemValuePrimaryDetailView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detailText: String? = null,
    value: String? = null,
    painter: Painter? = null,
    isEnabled: Boolean = true,
    hasDivider: Boolean = false,
    isSelectable: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isSelectable),
        modifier = modifier,
        leftElement = value?.let { LeftElement.ValuePrimary(value, shapeType, painter) },
        rightElement = detailText?.let { RightElement.Detail(value = it) },
        isEnabled = isEnabled,
        hasDivider = hasDivider,
        onClick = onClick,
    )
}
