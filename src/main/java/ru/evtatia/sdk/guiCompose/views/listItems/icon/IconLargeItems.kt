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
 * Renders a composite list item with a custom composable element as the leading content and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large] and [LeftElement.Custom]
 * plus [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container.
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param leftCustom composable content to be placed in the `leading` block of the item.
 * @param leftBackground optional Painter to set a custom background in the `leading` block.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the main `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 * Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the final divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemCustomIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftCustom: (@Composable () -> Unit)? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = leftCustom?.let { LeftElement.Custom(custom = it, background = leftBackground) },
        trailing = rightIcon?.let {
            RightElement.Icon(
                iconResId = it,
                tintColor = rightTint,
                background = rightBackground
            )
        },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}

/**
 * Renders a composite list item with an image icon on the left and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large], [LeftElement.Image] and [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container of [ListItem].
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param leftIcon The painter for the image icon in the `leading` block.
 *                 The `LeftElement.Image` is shown only when this is not null.
 * @param leftBackground Optional Painter to set a custom background in the `leading` block.
 *                       Overrides the default background of the leading element.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 *                        Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the final divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param shape The shape of the image in the `LeftElement.Image`. Defaults to [IconShapeType.RECTANGLE].
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemImageIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftIcon: Painter? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = leftIcon?.let {
            LeftElement.Image(
                image = leftIcon,
                shape = shape,
                background = leftBackground
            )
        },
        trailing = rightIcon?.let {
            RightElement.Icon(
                iconResId = it,
                tintColor = rightTint,
                background = rightBackground
            )
        },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}


/**
 * Renders a composite list item with a vector icon on the left and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large], [LeftElement.Vector] and [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container of [ListItem].
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param leftIcon The painter for the vector icon in the `leading` block.
 *                 The `LeftElement.Vector` is shown only when this is not null.
 * @param leftBackground Optional Painter to set a custom background in the `leading` block.
 *                       Overrides the default background of the leading element.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 *                        Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the *final* divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param shape The shape of the image in the `LeftElement.Vector`. Defaults to [IconShapeType.CIRCLE].
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemVectorIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftIcon: Painter? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = leftIcon?.let { LeftElement.Vector(
            icon = leftIcon,
            shape = shape,
            background = leftBackground) },
        trailing = rightIcon?.let { RightElement.Icon(
            iconResId = it,
            tintColor = rightTint,
            background = rightBackground) },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}

/**
 * Renders a composite list item with a vector icon inside a circle fade on the left and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large], [LeftElement.VectorFade] and [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container of [ListItem].
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param leftIcon The painter for the vector icon in the `leading` block.
 *                 The `LeftElement.VectorFade` is shown only when this is not null.
 * @param leftBackground Optional Painter to set a custom background in the `leading` block.
 *                       Overrides the default background of the leading element.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 *                        Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the *final* divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param shape The shape of the image in the `LeftElement.VectorFade`. Defaults to [IconShapeType.CIRCLE].
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemVectorFadeIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftIcon: Painter? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = leftIcon?.let { LeftElement.VectorFade(
            icon = leftIcon,
            shape = shape,
            background = leftBackground) },
        trailing = rightIcon?.let { RightElement.Icon(
            iconResId = it,
            tintColor = rightTint,
            background = rightBackground) },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}

/**
 * Renders a composite list item with a vector icon with accent color inside a circle fade on the left
 * and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large], [LeftElement.VectorPrimary] and [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container of [ListItem].
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param leftIcon The painter for the vector icon in the `leading` block.
 *                 The `LeftElement.VectorPrimary` is shown only when this is not null.
 * @param leftBackground Optional Painter to set a custom background in the `leading` block.
 *                       Overrides the default background of the leading element.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 *                        Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the *final* divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param shape The shape of the image in the `LeftElement.VectorPrimary`. Defaults to [IconShapeType.CIRCLE].
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemVectorPrimaryIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftIcon: Painter? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = leftIcon?.let { LeftElement.VectorPrimary(
            icon = leftIcon,
            shape = shape,
            background = leftBackground) },
        trailing = rightIcon?.let { RightElement.Icon(
            iconResId = it,
            tintColor = rightTint,
            background = rightBackground) },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}

/**
 * Renders a composite list item with a text value on the left and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large], [LeftElement.Value] and [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container of [ListItem].
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param value The text to be displayed inside the `leading` block.
 * @param leftBackground Optional Painter to set a custom background in the `leading` block.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the main `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 *                        Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the *final* divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemValueIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = value?.let { LeftElement.Value(
            text = value,
            background = leftBackground) },
        trailing = rightIcon?.let { RightElement.Icon(
            iconResId = it,
            tintColor = rightTint,
            background = rightBackground) },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}

/**
 * Renders a composite list item with a text value with accent color
 * inside a circle fade on the left and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large], [LeftElement.ValueFade] and [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container of [ListItem].
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param value The text to be displayed inside the `leading` block.
 * @param leftBackground Optional Painter to set a custom background in the `leading` block.
 *                       Overrides the default background of the leading element.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 *                        Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the *final* divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param shape The shape of the image in the `LeftElement.ValueFade`. Defaults to [IconShapeType.CIRCLE].
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemValueFadeIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = value?.let { LeftElement.ValueFade(
            text = value,
            shape = shape,
            background = leftBackground) },
        trailing = rightIcon?.let { RightElement.Icon(
            iconResId = it,
            tintColor = rightTint,
            background = rightBackground
        ) },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}

/**
 * Renders a composite list item with a text value with accent color inside a circle shape
 * on the left and an icon on the right.
 * Combines [ListItem] with [ContentElement.Large], [LeftElement.ValuePrimary] and [RightElement.Icon].
 *
 * @param title The main text displayed in the block element.
 * @param subtitle The secondary text displayed below the title.
 * @param modifier Modifier to be applied to the root container of [ListItem].
 * @param type The type of text being used in the block element (primary, secondary, etc.).
 * @param value The text to be displayed inside the `leading` block.
 * @param leftBackground Optional Painter to set a custom background in the `leading` block.
 *                       Overrides the default background of the leading element.
 * @param rightIcon The painter for the main icon in the `trailing` block.
 * @param rightTint The color to apply as a tint to the `rightIcon`.
 * @param rightBackground Optional Painter to set a custom background in the `trailing` block.
 *                        Overrides the default background of the trailing element.
 * @param showDivider A boolean flag to control the visibility of the divider *below* this item.
 * @param showBottomDivider A boolean flag to control the visibility of the *final* divider *below* this item.
 * @param isCompact A boolean flag to switch between compact and default layout.
 * @param shape The shape of the image in the `LeftElement.ValuePrimary`. Defaults to [IconShapeType.CIRCLE].
 * @param onClick A lambda to be invoked on item click.
 */
@Composable
fun ItemValuePrimaryIconLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    leftBackground: Painter? = null,
    rightIcon: Painter? = null,
    rightTint: Color = Color.Unspecified,
    rightBackground: Painter? = null,
    showDivider: Boolean = true,
    showBottomDivider: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            isCompact = isCompact
        ),
        modifier = modifier,
        leading = value?.let { LeftElement.ValuePrimary(
            text = value,
            shape = shape,
            background = leftBackground
        ) },
        trailing = rightIcon?.let { RightElement.Icon(
            iconResId = it,
            tintColor = rightTint,
            background = rightBackground) },
        hasDivider = showDivider,
        showBottomDivider = showBottomDivider,
        onItemClick = onClick
    )
}
