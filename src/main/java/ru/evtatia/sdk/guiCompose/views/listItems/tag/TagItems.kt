/*
 * Builds list rows that carry a tag on the right by mapping flat parameters onto ListItem's
 * element types. Each function passes title, text type and the multiline flag through as
 * ContentElement.Default, turns one nullable argument into a LeftElement variant, and turns
 * tagText into a RightElement.Tag. The functions hold no state and call only ListItem, so control
 * goes straight from the caller into ListItem. They differ only in which LeftElement variant they
 * build, which argument gates it, and the default shape.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * The left slot is gated by content, not by icon: with content null and an icon given, leftElement
 * is null and the icon is dropped. With content set, the icon is carried inside
 * LeftElement.Custom.
 */
@Composable
fun ItemCustomTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    content: (@Composable () -> Unit)? = null,
    icon: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // tagText decides the right slot here and in every function below: null yields a null
    // rightElement, so tagEnabled and tagType then have no effect; any non-null string, even an
    // empty one, builds a Tag.
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = content?.let { LeftElement.Custom(it, icon) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}

/**
 * Icon gates the left slot, so background and shape only matter when icon is non-null. Shape
 * defaults to RECTANGLE here, while the vector rows below default to CIRCLE.
 */
@Composable
fun ItemImageTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    icon: Painter? = null,
    background: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    // onClick is forwarded unchanged as onItemClick, including when it is null.
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = icon?.let { LeftElement.Image(it, shape, background) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}

/**
 * Same gating as the image row, but it builds LeftElement.Vector and the shape defaults to CIRCLE.
 */
@Composable
fun ItemVectorTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    icon: Painter? = null,
    background: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = icon?.let { LeftElement.Vector(it, shape, background) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}

/**
 * Identical to the vector row except that the left slot is LeftElement.VectorFade.
 */
@Composable
fun ItemVectorFadeTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    icon: Painter? = null,
    background: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = icon?.let { LeftElement.VectorFade(it, shape, background) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}

/**
 * Identical to the vector row except that the left slot is LeftElement.VectorPrimary.
 */
@Composable
fun ItemVectorPrimaryTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    icon: Painter? = null,
    background: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = icon?.let { LeftElement.VectorPrimary(it, shape, background) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}

/**
 * The left slot is gated by value, so an icon with value null produces no left element. This row
 * has no shape parameter, so LeftElement.Value receives only the text and the icon.
 */
@Composable
fun ItemValueTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    value: String? = null,
    icon: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = value?.let { LeftElement.Value(it, icon) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}

/**
 * Value gates the left slot as in ItemValueTagView, but this row also takes a shape that defaults
 * to CIRCLE.
 */
@Composable
fun ItemValueFadeTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    value: String? = null,
    icon: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The argument order here is text, shape, icon, whereas the vector rows pass the icon first
    // and the background last; keep this order when changing the call.
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = value?.let { LeftElement.ValueFade(it, shape, icon) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}

/**
 * Same gating and defaults as the fade value row, but it builds LeftElement.ValuePrimary instead.
 */
@Composable
fun ItemValuePrimaryTagView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    tagText: String? = null,
    tagEnabled: Boolean = true,
    value: String? = null,
    icon: Painter? = null,
    hasDivider: Boolean = true,
    isHighlighted: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isMultiline: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // For example, value "12" with icon left null still builds ValuePrimary("12", CIRCLE, null),
    // while value null gives a row with no left element whatever icon and shape are.
    ListItem(
        contentElement = ContentElement.Default(title, type, isMultiline),
        modifier = modifier,
        leftElement = value?.let { LeftElement.ValuePrimary(it, shape, icon) },
        rightElement = tagText?.let { RightElement.Tag(it, tagEnabled, tagType) },
        hasDivider = hasDivider,
        isHighlighted = isHighlighted,
        onItemClick = onClick
    )
}
