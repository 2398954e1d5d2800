/*
 * Builds large two-line list rows. Each function maps its arguments onto a single ListItem call
 * whose body is a ContentElement.Large. Title, subtitle, text type and the multiline flag go into
 * that content element. Modifier, enabled state, top divider and click handler pass straight
 * through. The functions differ only in which LeftElement variant they build and which argument
 * decides whether it exists: the left element is built only when that argument is non-null.
 */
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

/**
 * Left slot is a caller-supplied composable, and painter is only handed along as its placeholder.
 * Passing painter without leftContent gives no left element, because the let on leftContent
 * returns null and the painter is dropped. In this and every function below, takeIf yields
 * RightElement.Action when hasRightAction is true, which is the default, and null otherwise. For
 * example, hasRightAction = false gives a row with no trailing element.
 */
@Composable
fun ItemCustomActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    leftContent: @Composable (() -> Unit)? = null,
    painter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = leftContent?.let {
        // Inside let, leftContent is smart-cast to a non-null lambda, so it can be passed directly
        // as the content.
        LeftElement.Custom(
            content = leftContent,
            placeholder = painter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)

/**
 * Shows painter as an image, with secondaryPainter as its badge. The default shape is RECTANGLE,
 * unlike the CIRCLE default of the vector and value variants in this file.
 */
@Composable
fun ItemImageActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    iconShape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = painter?.let {
        // Built only for a non-null painter. A call that sets secondaryPainter but leaves painter
        // null has no left element, so the badge is never shown.
        LeftElement.Image(
            painter = painter,
            shape = iconShape,
            badgePainter = secondaryPainter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)

/**
 * Same argument mapping as ItemImageActionLargeView, but painter is wrapped in LeftElement.Vector
 * and the default shape is CIRCLE.
 */
@Composable
fun ItemVectorActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = painter?.let {
        // painter is smart-cast to non-null inside let. Shape and badge come unchanged from
        // iconShape and secondaryPainter.
        LeftElement.Vector(
            painter = painter,
            shape = iconShape,
            badgePainter = secondaryPainter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)

/**
 * Vector variant that builds LeftElement.VectorFade; its arguments and null rules match
 * ItemVectorActionLargeView.
 */
@Composable
fun ItemVectorFadeActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = painter?.let {
        // When painter is null, leftElement is null, so iconShape and secondaryPainter then have
        // no effect on the row.
        LeftElement.VectorFade(
            painter = painter,
            shape = iconShape,
            badgePainter = secondaryPainter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)

/**
 * Vector variant that builds LeftElement.VectorPrimary, with the same defaults as the other vector
 * functions, including a CIRCLE shape.
 */
@Composable
fun ItemVectorPrimaryActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    painter: Painter? = null,
    secondaryPainter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = painter?.let {
        // Built only for a non-null painter, with secondaryPainter passed as the badge.
        LeftElement.VectorPrimary(
            painter = painter,
            shape = iconShape,
            badgePainter = secondaryPainter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)

/**
 * Left slot shows the value text instead of a picture. Here painter is not the main picture but
 * the badge on that value element. No shape parameter is taken, so this function passes no shape
 * to LeftElement.Value.
 */
@Composable
fun ItemValueActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = value?.let {
        // With value = null the left element is not built, even when painter is given, so the
        // badge is not shown either.
        LeftElement.Value(
            value = value,
            badgePainter = painter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)

/**
 * Value variant that builds LeftElement.ValueFade. Unlike ItemValueActionLargeView, it accepts
 * iconShape, defaulting to CIRCLE, and passes it on.
 */
@Composable
fun ItemValueFadeActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = value?.let {
        // value is smart-cast to non-null inside let, and painter becomes badgePainter.
        LeftElement.ValueFade(
            value = value,
            shape = iconShape,
            badgePainter = painter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)

/**
 * Value variant that builds LeftElement.ValuePrimary, taking the same arguments and defaults as
 * ItemValueFadeActionLargeView.
 */
@Composable
fun ItemValuePrimaryActionLargeView(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    type: TextType = TextType.PRIMARY,
    value: String? = null,
    painter: Painter? = null,
    hasRightAction: Boolean = true,
    isEnabled: Boolean = true,
    isTopDivider: Boolean = false,
    isMultiline: Boolean = false,
    iconShape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) = ListItem(
    contentElement = ContentElement.Large(
        title = title,
        subtitle = subtitle,
        type = type,
        isMultiline = isMultiline
    ),
    modifier = modifier,
    leftElement = value?.let {
        // Built only when value is non-null. onClick below is passed as given, so a null handler
        // reaches ListItem unchanged.
        LeftElement.ValuePrimary(
            value = value,
            shape = iconShape,
            badgePainter = painter
        )
    },
    rightElement = RightElement.Action.takeIf { hasRightAction },
    isEnabled = isEnabled,
    isTopDivider = isTopDivider,
    onClick = onClick
)
