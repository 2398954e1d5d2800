/*
 * Eight composable wrappers turn a flat argument list into a single ListItem call, and each one
 * always builds the same two-line ContentElement.Large from title, subtitle, type and isBold. The
 * functions differ only in which LeftElement variant they build. That left element is created from
 * one driving argument (content, painter or value) and is null when that argument is null. Every
 * function builds the right side the same way from detail and detailSuffix, and passes enabled,
 * showChevron, onClick and modifier through unchanged. The functions keep no state and do not call
 * each other, so they can be used in any order.
 */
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
 * The left slot depends on content, not on painter; painter only rides along as whiteMask, so
 * passing painter with content = null gives leftElement = null and the painter is dropped.
 */
@Composable
fun ItemCustomDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    content: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The custom lambda is stored in the element rather than invoked here, so it runs wherever
    // ListItem composes the left slot.
    val leftElement = content?.let { customContent ->
        LeftElement.Custom(
            customContent = customContent,
            whiteMask = painter
        )
    }

    // The suffix never appears without a value: detail = "12", detailSuffix = "kg" gives
    // Detail("12", "kg"), while detail = null, detailSuffix = "kg" gives rightElement = null.
    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    // A null left or right element is handed over as null, so whatever ListItem draws for an
    // absent slot applies here.
    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick,
    )
}

/**
 * This is the only painter-based variant whose iconShapeType defaults to RECTANGLE; the vector
 * variants below default to CIRCLE.
 */
@Composable
fun ItemImageDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    iconShapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null,
) {
    // secondaryPainter is used only inside this block, so it has no effect when painter is null.
    val leftElement = painter?.let { customPainter ->
        LeftElement.Image(
            painter = customPainter,
            shape = iconShapeType,
            whiteMask = secondaryPainter
        )
    }

    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    // onClick defaults to null, and that null is forwarded as is.
    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick,
    )
}

/**
 * Same parameter set and defaults as the image variant except the CIRCLE shape default; only the
 * LeftElement subtype differs.
 */
@Composable
fun ItemVectorDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    iconShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // The chosen shape and the secondary painter both reach the element only through this non-null
    // painter branch.
    val leftElement = painter?.let { customPainter ->
        LeftElement.Vector(
            painter = customPainter,
            shape = iconShapeType,
            whiteMask = secondaryPainter
        )
    }

    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick
    )
}

/**
 * Mirrors the vector variant parameter for parameter; switching between the two changes only the
 * LeftElement.VectorFade subtype passed on.
 */
@Composable
fun ItemVectorFadeDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    iconShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // With painter = null the fade element is skipped entirely, so iconShapeType and
    // secondaryPainter are not used.
    val leftElement = painter?.let { customPainter ->
        LeftElement.VectorFade(
            painter = customPainter,
            shape = iconShapeType,
            whiteMask = secondaryPainter
        )
    }

    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick,
    )
}

/**
 * Another copy of the vector variant; it differs only in building LeftElement.VectorPrimary.
 */
@Composable
fun ItemVectorPrimaryDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    iconShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null,
) {
    // The element is built only for a non-null painter, as in the other painter-driven variants.
    val leftElement = painter?.let { customPainter ->
        LeftElement.VectorPrimary(
            painter = customPainter,
            shape = iconShapeType,
            whiteMask = secondaryPainter
        )
    }

    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick,
    )
}

/**
 * Unlike the fade and primary value variants, this one takes no iconShapeType, because
 * LeftElement.Value is built without a shape.
 */
@Composable
fun ItemValueDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    value: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // The left slot is driven by value; painter is handed over under the parameter name text and
    // is ignored when value is null.
    val leftElement = value?.let {
        LeftElement.Value(
            value = it,
            text = painter
        )
    }

    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    // The content, right element and forwarded flags match the other variants, so only the
    // value-driven left slot sets this one apart.
    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick,
    )
}

/**
 * Adds iconShapeType (default CIRCLE) on top of the plain value variant and passes it to the fade
 * element.
 */
@Composable
fun ItemValueFadeDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    value: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    iconShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // value = "5", painter = null still yields a ValueFade element with text = null; value = null
    // yields no left element.
    val leftElement = value?.let {
        LeftElement.ValueFade(
            value = it,
            shape = iconShapeType,
            text = painter
        )
    }

    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick,
    )
}

/**
 * Same inputs as the fade value variant, but the painter is passed under the parameter name
 * painter instead of text.
 */
@Composable
fun ItemValuePrimaryDetailLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    detail: String? = null,
    detailSuffix: String? = null,
    value: String? = null,
    painter: Painter? = null,
    enabled: Boolean = true,
    showChevron: Boolean = false,
    isBold: Boolean = false,
    iconShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    // As in the other value variants, the shape and painter matter only when value is non-null.
    val leftElement = value?.let {
        LeftElement.ValuePrimary(
            value = it,
            shape = iconShapeType,
            painter = painter
        )
    }

    val rightElement = detail?.let {
        RightElement.Detail(
            value = it,
            suffix = detailSuffix
        )
    }

    ListItem(
        modifier = modifier,
        contentElement = ContentElement.Large(title, subtitle, type, isBold),
        leftElement = leftElement,
        rightElement = rightElement,
        enabled = enabled,
        showChevron = showChevron,
        onClick = onClick,
    )
}
