/*
 * Each composable builds one ListItem whose content is always a ContentElement.Large made from
 * title, subtitle, titleType and isCompact. The composables differ mainly in which LeftElement
 * variant they build and which argument decides whether it is built. Left and right elements are
 * created with ?.let, so each is present only when its gating argument is non-null. Otherwise
 * ListItem gets null for that slot, and the arguments that only feed it are dropped. Nothing is
 * remembered between calls, so every recomposition rebuilds the elements from the current
 * arguments.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.RightElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

// Тег
@Composable
fun ItemCustomTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewLeft: @Composable (() -> Unit)? = null,
    viewLeftPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    onClickListener: (() -> Unit)? = null
) {
    // The left slot here is gated by the viewLeft lambda rather than by a painter, so it is the
    // only variant that takes arbitrary composable content.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewLeft?.let {
            // viewLeftPainter only reaches the item together with viewLeft. A call with
            // viewLeftPainter set and viewLeft = null produces no left element at all.
            LeftElement.Custom(view = it, painter = viewLeftPainter)
        },
        rightElement = tag?.let {
            // With tag = null the right slot is null, and tagEnabled and tagType have no visible
            // effect. With tag = "New", a Tag element is built carrying the text, the enabled flag
            // and the style.
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}

/**
 * This variant has the same shape as the vector variants below, but it builds LeftElement.Image.
 * Its iconShape defaults to RECTANGLE where theirs default to CIRCLE.
 */
@Composable
fun ItemImageTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewLeftPainter: Painter? = null,
    viewLeftDecorPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.RECTANGLE,
    onClickListener: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewLeftPainter?.let {
            // Only viewLeftPainter gates the left element, and viewLeftDecorPainter may stay null.
            // A decor painter passed without a main painter is ignored because the whole let block
            // is skipped.
            LeftElement.Image(painter = it, decorPainter = viewLeftDecorPainter, iconShape = iconShape)
        },
        rightElement = tag?.let {
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}

/**
 * This matches ItemImageTagLargeView except that it builds LeftElement.Vector and uses a circular
 * default shape.
 */
@Composable
fun ItemVectorTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewLeftPainter: Painter? = null,
    viewLeftDecorPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClickListener: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewLeftPainter?.let {
            // Here too the left element exists only when viewLeftPainter is non-null, whatever
            // viewLeftDecorPainter holds.
            LeftElement.Vector(painter = it, decorPainter = viewLeftDecorPainter, iconShape = iconShape)
        },
        rightElement = tag?.let {
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}

/**
 * Unlike the other variants, this one has no isEnabled or tagEnabled parameters. It also defaults
 * tagType to INVERSE and exposes dividerStartPaddingDp, which only this variant forwards to
 * ListItem.
 */
@Composable
fun ItemVectorTagLargeInverseView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    viewLeftPainter: Painter? = null,
    viewLeftDecorPainter: Painter? = null,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.INVERSE,
    isCompact: Boolean = false,
    dividerStartPaddingDp: Dp? = null,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClickListener: (() -> Unit)? = null
) {
    // The padding is chained after the caller's modifier, so any background or border the caller
    // set spans the padded area too. Start, top and end get YooTheme.dimens.spaceM, and the bottom
    // is explicitly zero so the item sits flush against whatever follows it.
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier.padding(
            start = YooTheme.dimens.spaceM,
            top = YooTheme.dimens.spaceM,
            end = YooTheme.dimens.spaceM,
            bottom = 0.dp
        ),
        leftElement = viewLeftPainter?.let {
            LeftElement.Vector(painter = it, decorPainter = viewLeftDecorPainter, iconShape = iconShape)
        },
        rightElement = tag?.let {
            // tagEnabled is fixed to true. Together with isEnabled = true below, this variant
            // cannot render a disabled item or tag.
            RightElement.Tag(tag = it, tagEnabled = true, tagStyle = tagType)
        },
        isEnabled = true,
        hasDivider = showDivider,
        dividerStartPaddingDp = dividerStartPaddingDp,
        heightMatchParent = true,
        onClick = onClickListener
    )
}

/**
 * This variant builds LeftElement.VectorFade from the same painter, decor painter and shape
 * arguments as the vector variant. Its left element is gated by viewLeftPainter in the same way.
 */
@Composable
fun ItemVectorFadeTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewLeftPainter: Painter? = null,
    viewLeftDecorPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClickListener: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewLeftPainter?.let {
            // When viewLeftPainter is null, the decor painter and iconShape go unused.
            LeftElement.VectorFade(painter = it, decorPainter = viewLeftDecorPainter, iconShape = iconShape)
        },
        rightElement = tag?.let {
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}

/**
 * This variant builds LeftElement.VectorPrimary. Apart from that it mirrors ItemVectorTagLargeView
 * parameter for parameter.
 */
@Composable
fun ItemVectorPrimaryTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewLeftPainter: Painter? = null,
    viewLeftDecorPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClickListener: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewLeftPainter?.let {
            // The left element is built only when viewLeftPainter is non-null; the decor painter
            // is optional.
            LeftElement.VectorPrimary(painter = it, decorPainter = viewLeftDecorPainter, iconShape = iconShape)
        },
        rightElement = tag?.let {
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}

/**
 * The left slot is gated by viewText, not by a painter, and there is no iconShape parameter here.
 */
@Composable
fun ItemValueTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewText: String? = null,
    viewLeftPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    onClickListener: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewText?.let {
            // viewLeftPainter is passed along only when viewText is non-null. A painter with
            // viewText = null therefore shows nothing on the left.
            LeftElement.Value(text = it, painter = viewLeftPainter)
        },
        rightElement = tag?.let {
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}

/**
 * This adds an iconShape parameter to the value variant and builds LeftElement.ValueFade.
 */
@Composable
fun ItemValueFadeTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewText: String? = null,
    viewLeftPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClickListener: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewText?.let {
            // Both iconShape and viewLeftPainter reach the item only when viewText is non-null.
            LeftElement.ValueFade(text = it, iconShape = iconShape, painter = viewLeftPainter)
        },
        rightElement = tag?.let {
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}

/**
 * This variant builds LeftElement.ValuePrimary. Its parameters and gating by viewText match
 * ItemValueFadeTagLargeView.
 */
@Composable
fun ItemValuePrimaryTagLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    titleType: TextType = TextType.PRIMARY,
    tag: String? = null,
    tagEnabled: Boolean = true,
    viewText: String? = null,
    viewLeftPainter: Painter? = null,
    isEnabled: Boolean = true,
    showDivider: Boolean = false,
    tagType: TagButtonType = TagButtonType.NORMAL,
    isCompact: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClickListener: (() -> Unit)? = null
) {
    ListItem(
        contentElement = ContentElement.Large(
            title = title,
            subtitle = subtitle,
            titleType = titleType,
            isCompact = isCompact
        ),
        modifier = modifier,
        leftElement = viewText?.let {
            // When viewText is null, the left slot stays empty and iconShape and viewLeftPainter
            // are ignored, as in the other value variants.
            LeftElement.ValuePrimary(text = it, iconShape = iconShape, painter = viewLeftPainter)
        },
        rightElement = tag?.let {
            // The tag is built exactly as in every other variant here: only a non-null tag
            // produces it, using the caller's tagEnabled and tagType.
            RightElement.Tag(tag = it, tagEnabled = tagEnabled, tagStyle = tagType)
        },
        isEnabled = isEnabled,
        hasDivider = showDivider,
        onClick = onClickListener
    )
}
