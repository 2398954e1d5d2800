/*
 * Eight public composables build large list rows by assembling parts for the shared ListItem
 * constructor. Each one makes a ContentElement.Large from title, subtitle, type and compact, and
 * chooses a LeftElement variant keyed on one nullable argument. It adds RightElement.Bonus only
 * when hasBonus is true. It then forwards modifier, enabled, selected and onClick to ListItem
 * unchanged. The functions keep no state and need no call order; they differ only in which left
 * element they build and in its default shape.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.bonus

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
 * Left slot driven by caller-supplied composable content; painter is passed along with it but
 * never decides whether a left element exists.
 */
@Composable
public fun ItemCustomBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    content: (@Composable () -> Unit)? = null,
    painter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // The same ContentElement.Large construction is repeated in every function here, so the title
    // and subtitle layout stays identical across all variants.
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // With content null the row gets no left element at all, even if painter is set; e.g. painter
    // = p with content = null gives leftElement = null.
    val leftElement = content?.let { LeftElement.Custom(content, painter) }
    // hasBonus defaults to true, so callers must pass false explicitly to get a row with no right
    // element.
    val rightElement = if (hasBonus) RightElement.Bonus else null

    // Every argument is forwarded as is; enabled and selected are not combined or checked here, so
    // any interaction between them is up to ListItem.
    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}

/**
 * Image variant whose shapeType default is RECTANGLE, unlike the vector and value variants below,
 * which default to CIRCLE.
 */
@Composable
public fun ItemImageBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // painter is the key argument: if it is null, secondaryPainter and shapeType are ignored and
    // no left element is built.
    val leftElement = painter?.let { LeftElement.Image(painter, shapeType, secondaryPainter) }
    val rightElement = if (hasBonus) RightElement.Bonus else null

    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}

/**
 * Vector variant with the same parameters as the image one, differing only in the LeftElement type
 * and the CIRCLE default shape.
 */
@Composable
public fun ItemVectorBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // Argument order is painter, shapeType, secondaryPainter; the three vector-style variants
    // share this order.
    val leftElement = painter?.let { LeftElement.Vector(painter, shapeType, secondaryPainter) }
    val rightElement = if (hasBonus) RightElement.Bonus else null

    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}

/**
 * Fade form of the vector variant; its inputs, defaults and null handling match
 * ItemVectorBonusLargeView.
 */
@Composable
public fun ItemVectorFadeBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // A null painter again yields no left element, so a lone secondaryPainter is dropped.
    val leftElement = painter?.let {
        LeftElement.VectorFade(
            painter,
            shapeType,
            secondaryPainter
        )
    }
    val rightElement = if (hasBonus) RightElement.Bonus else null

    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}

/**
 * Primary form of the vector variant, with the same inputs and defaults as the fade one.
 */
@Composable
public fun ItemVectorPrimaryBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // Same painter-keyed null rule as the other vector variants; only the LeftElement subtype
    // differs.
    val leftElement = painter?.let {
        LeftElement.VectorPrimary(
            painter,
            shapeType,
            secondaryPainter
        )
    }
    val rightElement = if (hasBonus) RightElement.Bonus else null

    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}

/**
 * Value variant keyed on a text value; it has no shapeType parameter, unlike the two value
 * variants after it.
 */
@Composable
public fun ItemValueBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // value decides whether a left element exists; painter alone, with value null, produces none.
    val leftElement = value?.let { LeftElement.Value(value, painter) }
    val rightElement = if (hasBonus) RightElement.Bonus else null

    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}

/**
 * Fade form of the value variant, adding shapeType with a CIRCLE default.
 */
@Composable
public fun ItemValueFadeBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // Arguments go in the order value, shapeType, painter, which differs from the vector variants
    // where the painter comes first.
    val leftElement = value?.let { LeftElement.ValueFade(value, shapeType, painter) }
    val rightElement = if (hasBonus) RightElement.Bonus else null

    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}

/**
 * Primary form of the value variant; its parameters and defaults match
 * ItemValueFadeBonusLargeView.
 */
@Composable
public fun ItemValuePrimaryBonusLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasBonus: Boolean = true,
    enabled: Boolean = true,
    selected: Boolean = false,
    compact: Boolean = false,
    shapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {
    val contentElement = ContentElement.Large(title, subtitle, type, compact)
    // Keyed on value like the other value variants: value = null gives leftElement = null whatever
    // painter or shapeType is.
    val leftElement = value?.let { LeftElement.ValuePrimary(value, shapeType, painter) }
    val rightElement = if (hasBonus) RightElement.Bonus else null

    ListItem(
        modifier = modifier,
        contentElement = contentElement,
        enabled = enabled,
        selected = selected,
        leftElement = leftElement,
        rightElement = rightElement,
        onClick = onClick
    )
}
