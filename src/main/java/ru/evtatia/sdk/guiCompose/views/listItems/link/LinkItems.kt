/*
 * Builds a family of list rows that pair a title with an optional right-hand link and differ only
 * in the element placed on the left. Every function forwards to ListItem, always using
 * ContentElement.Default for the body and RightElement.Link for the right side, and passes
 * enabled, loading and onClick through unchanged. Each left element is created only when its
 * gating argument is non-null, so passing null for that argument gives ListItem a null left slot.
 * No state is kept between calls, and each call builds new element objects from its arguments.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.link

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

/**
 * Row whose left slot holds caller-supplied composable content. The linkColor default is read from
 * YooTheme when the call runs, so it follows the active theme unless the caller overrides it.
 */
@Composable
fun ItemCustomLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    leftCustom: @Composable (() -> Unit)? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // title, type and compact always go into a ContentElement.Default, and title has no default,
    // so every row has a body.
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = leftCustom?.let {
            // Built only when leftCustom is non-null, and painter is passed along with it. A
            // painter given without leftCustom is dropped, and the left slot stays null.
            LeftElement.Custom(
                custom = leftCustom,
                imagePainter = painter
            )
        },
        rightElement = rightText?.let {
            // rightText gates the link. For example, rightText = "Edit" yields Link("Edit",
            // linkColor), while null yields no right element and linkColor goes unused.
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )

}

/**
 * Image variant. Here shapeType defaults to RECTANGLE, unlike the vector and value variants below,
 * which default to CIRCLE.
 */
@Composable
fun ItemImageLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    // The body is built exactly as in ItemCustomLinkView; only the left element differs.
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = painter?.let {
            // painter decides whether a left element exists. secondaryPainter is only passed as
            // its background, so a secondaryPainter without a painter is ignored.
            LeftElement.Image(
                iconPainter = painter,
                shapeType = shapeType,
                backgroundPainter = secondaryPainter
            )
        },
        rightElement = rightText?.let {
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )
}

/**
 * Takes the same arguments as ItemImageLinkView; only the left element type (Vector) and the
 * CIRCLE shape default differ.
 */
@Composable
fun ItemVectorLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = painter?.let {
            // Built only when painter is non-null. shapeType and secondaryPainter are passed
            // exactly as given.
            LeftElement.Vector(
                iconPainter = painter,
                shapeType = shapeType,
                backgroundPainter = secondaryPainter
            )
        },
        rightElement = rightText?.let {
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )
}

/**
 * Differs from ItemVectorLinkView only in wrapping the icon as LeftElement.VectorFade.
 */
@Composable
fun ItemVectorFadeLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = painter?.let {
            // The same painter gating applies: a null painter means no left element, whatever
            // secondaryPainter or shapeType hold.
            LeftElement.VectorFade(
                iconPainter = painter,
                shapeType = shapeType,
                backgroundPainter = secondaryPainter
            )
        },
        rightElement = rightText?.let {
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )
}

/**
 * Same as ItemVectorFadeLinkView, but with LeftElement.VectorPrimary on the left.
 */
@Composable
fun ItemVectorPrimaryLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = painter?.let {
            // Built only for a non-null painter; secondaryPainter becomes its backgroundPainter.
            LeftElement.VectorPrimary(
                iconPainter = painter,
                shapeType = shapeType,
                backgroundPainter = secondaryPainter
            )
        },
        rightElement = rightText?.let {
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )
}

/**
 * Row whose left slot shows a text value, optionally with a painter. This variant has no shapeType
 * parameter, so none reaches LeftElement.Value.
 */
@Composable
fun ItemValueLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    valueText: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = valueText?.let {
            // valueText, not painter, gates the left element. valueText = null with a painter
            // still gives a null left slot, while an empty valueText is non-null and still creates
            // the element.
            LeftElement.Value(
                text = valueText,
                painter = painter
            )
        },
        rightElement = rightText?.let {
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )
}

/**
 * Value variant that adds shapeType (default CIRCLE) and uses LeftElement.ValueFade.
 */
@Composable
fun ItemValueFadeLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    valueText: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = valueText?.let {
            // Uses the same gating as ItemValueLinkView: only a non-null valueText creates this
            // element, and painter is optional inside it.
            LeftElement.ValueFade(
                text = valueText,
                shapeType = shapeType,
                painter = painter
            )
        },
        rightElement = rightText?.let {
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )
}

/**
 * Identical to ItemValueFadeLinkView, except that the left element is LeftElement.ValuePrimary.
 */
@Composable
fun ItemValuePrimaryLinkView(
    title: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    rightText: String? = null,
    linkColor: Color = YooTheme.colors.theme.button.textLink,
    valueText: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Default(
            title = title,
            type = type,
            compact = compact
        ),
        modifier = modifier,
        leftElement = valueText?.let {
            // Built only for a non-null valueText, with shapeType and painter passed as given.
            LeftElement.ValuePrimary(
                text = valueText,
                shapeType = shapeType,
                painter = painter
            )
        },
        rightElement = rightText?.let {
            // As in every function here, rightText is the only gate for the link. An empty string
            // is still non-null, so it still produces a Link, with an empty text.
            RightElement.Link(
                text = rightText,
                textColor = linkColor
            )
        },
        enabled = enabled,
        loading = loading,
        onClick = onClick
    )
}
