/*
 * Builds a family of composable wrappers that each draw a large two-line list row with an optional
 * link on the right; they differ only in which kind of left element they build. Every wrapper
 * packs title, subtitle, text type and the HTML flag into ContentElement.Large. It maps one
 * nullable input to a LeftElement variant, turns a non-null linkText into RightElement.Link, and
 * hands all of it, with the divider flags, modifier and click handler, to ListItem. No state is
 * shared between the functions and no call order is required; a null left input or a null linkText
 * leaves that side empty.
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
 * The left side appears only when customIcon is supplied, and painter travels with it into
 * LeftElement.Custom. Passing painter without customIcon therefore draws no left element; for
 * example, customIcon = null and painter = p give leftElement = null.
 */
@Composable
fun ItemCustomLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    customIcon: @Composable (() -> Unit)? = null,
    painter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Each side is decided on its own by a let call. Only null is checked, so linkText = "" still
    // yields a link element, while linkText = null leaves the right side empty whatever color
    // holds.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = customIcon?.let { LeftElement.Custom(it, painter) },
        rightElement = linkText?.let { RightElement.Link(it, color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}


/**
 * In this image variant, painter is the switch for the left element. When painter is null,
 * badgePainter and shapeType are dropped. shapeType defaults to CIRCLE.
 */
@Composable
fun ItemImageLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    badgePainter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    
    // Only the left element differs from the other painter-based wrappers; LeftElement.Image
    // receives painter, shape and the optional badge in that positional order.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.Image(it, shapeType, badgePainter) },
        rightElement = linkText?.let { RightElement.Link(it, color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}


/**
 * Same parameters and null rules as ItemImageLinkLargeView, but the painter goes into
 * LeftElement.Vector instead of LeftElement.Image.
 */
@Composable
fun ItemVectorLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    badgePainter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The divider flags default to fullDivider = true and lastDivider = false and are forwarded
    // unchanged, for ListItem to interpret.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.Vector(it, shapeType, badgePainter) },
        rightElement = linkText?.let { RightElement.Link(it, color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}


/**
 * In this fade variant, a non-null painter becomes LeftElement.VectorFade. Otherwise the row has
 * no left element and badgePainter is ignored.
 */
@Composable
fun ItemVectorFadeLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    badgePainter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // onClick is forwarded as it is, null included; the wrapper adds no click handling of its own.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.VectorFade(it, shapeType, badgePainter) },
        rightElement = linkText?.let { RightElement.Link(it, color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}


/**
 * Here the left element is LeftElement.VectorPrimary; apart from that, this matches the other
 * painter-based wrappers parameter for parameter.
 */
@Composable
fun ItemVectorPrimaryLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    painter: Painter? = null,
    badgePainter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // Link is built with named arguments here, which pass the same text and color as the
    // positional form used elsewhere in the file.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = painter?.let { LeftElement.VectorPrimary(it, shapeType, badgePainter) },
        rightElement = linkText?.let { RightElement.Link(text = it, color = color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}


/**
 * Shows a text value on the left instead of an image: a non-null value becomes LeftElement.Value
 * together with badgePainter. Unlike the other value wrappers, this one takes no shapeType,
 * because LeftElement.Value is called with only the value and the badge.
 */
@Composable
fun ItemValueLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    value: String? = null,
    badgePainter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // For example, value = "A", badgePainter = null and linkText = null give a row with Value("A",
    // null) on the left and nothing on the right.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = value?.let { LeftElement.Value(it, badgePainter) },
        rightElement = linkText?.let { RightElement.Link(it, color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}


/**
 * In this value variant with a shape, value, shapeType and badgePainter go to
 * LeftElement.ValueFade, and all three are unused when value is null.
 */
@Composable
fun ItemValueFadeLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    value: String? = null,
    badgePainter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = value?.let {
            // The argument order is value, then shape, then badge, which mirrors the painter,
            // shape, badge order of the painter-based wrappers.
            LeftElement.ValueFade(it, shapeType, badgePainter)
        },
        rightElement = linkText?.let { RightElement.Link(it, color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}


/**
 * Same as ItemValueFadeLinkLargeView, except that the left element is LeftElement.ValuePrimary.
 */
@Composable
fun ItemValuePrimaryLinkLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    linkText: String? = null,
    color: Color = YooTheme.colors.theme.button.textLink,
    value: String? = null,
    badgePainter: Painter? = null,
    fullDivider: Boolean = true,
    lastDivider: Boolean = false,
    subtitleIsHtml: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // When color is omitted, its default is read from YooTheme.colors.theme.button.textLink on
    // that call. The color is used only if linkText is non-null.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            type = type,
            subtitleIsHtml = subtitleIsHtml
        ),
        modifier = modifier,
        leftElement = value?.let {
            // When value is null, this builder never runs, so shapeType and badgePainter have no
            // effect on the row.
            LeftElement.ValuePrimary(it, shapeType, badgePainter)
        },
        rightElement = linkText?.let { RightElement.Link(it, color) },
        fullDivider = fullDivider,
        lastDivider = lastDivider,
        onClick = onClick
    )
}
