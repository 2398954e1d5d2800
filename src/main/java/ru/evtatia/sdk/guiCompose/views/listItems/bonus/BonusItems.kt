/*
 * Builds single-row list items that pair a title with an optional left element and an optional
 * bonus marker on the right, by mapping each function's parameters onto the shared ListItem
 * constructor. Every function creates the same ContentElement.Default from title, contentType and
 * isCompact. Each then picks one LeftElement variant from its single nullable left source, and
 * sets RightElement.Bonus only when isBonusEnabled is true. The functions differ only in which
 * LeftElement variant they build and whether a shape is passed. No state is held, and modifier,
 * isEnabled, isSelected and onClick go to ListItem unchanged.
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
 * The left slot is filled with caller-supplied composable content rather than a painter or text;
 * with customContent left null the row has no left element at all.
 */
@Composable
public fun ItemCustomBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    customContent: @Composable (() -> Unit)? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    onClick: (() -> Unit)? = null
) {

    // Title, text style and compact flag are the only inputs to the center content; every function
    // here builds this same three-field element, so a change to it must be kept in step across all
    // of them.
    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    // The badge rides inside the left element, so it is shown only if customContent is non-null;
    // passing badgePainter alone leaves leftContent null and the badge is dropped.
    val leftContent = customContent?.let { item ->
        LeftElement.Custom(content = item, alertPainter = badgePainter)
    }

    // The right slot is either the fixed Bonus marker or null, so isBonusEnabled = false yields a
    // row with nothing on the right.
    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    // Both element slots may be null here; onClick is forwarded as is, including null.
    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}

/**
 * Same pattern with a raster image on the left; unlike the vector variants, its shape defaults to
 * RECTANGLE rather than CIRCLE.
 */
@Composable
public fun ItemImageBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    imagePainter: Painter? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.RECTANGLE,
    onClick: (() -> Unit)? = null
) {

    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    // With imagePainter null no left element is built, so both shape and badgePainter are ignored.
    val leftContent = imagePainter?.let { item ->
        LeftElement.Image(imagePainter = item, shape = shape, alertPainter = badgePainter)
    }

    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}

/**
 * A vector icon goes on the left, with its shape defaulting to CIRCLE.
 */
@Composable
public fun ItemVectorBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    vectorPainter: Painter? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {

    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    // A null vectorPainter gives no left element; shape and badge then have no effect.
    val leftContent = vectorPainter?.let { item ->
        LeftElement.Vector(vectorPainter = item, shape = shape, alertPainter = badgePainter)
    }

    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}

/**
 * Identical to ItemVectorBonusView except that it builds LeftElement.VectorFade; how the fade
 * looks is decided by that element, not here.
 */
@Composable
public fun ItemVectorFadeBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    vectorPainter: Painter? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {

    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    val leftContent = vectorPainter?.let { item ->
        LeftElement.VectorFade(vectorPainter = item, shape = shape, alertPainter = badgePainter)
    }

    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}

/**
 * Identical to ItemVectorBonusView except that it builds LeftElement.VectorPrimary.
 */
@Composable
public fun ItemVectorPrimaryBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    vectorPainter: Painter? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {

    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    val leftContent = vectorPainter?.let { item ->
        LeftElement.VectorPrimary(vectorPainter = item, shape = shape, alertPainter = badgePainter)
    }

    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}

/**
 * A text value goes on the left; this variant takes no shape, since LeftElement.Value is built
 * from text and badge only.
 */
@Composable
public fun ItemValueBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    text: String? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    onClick: (() -> Unit)? = null
) {

    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    // A null text means no left element and no badge; an empty string is still non-null and does
    // produce one.
    val leftContent = text?.let { item ->
        LeftElement.Value(text = item, alertPainter = badgePainter)
    }

    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}

/**
 * The text value on the left is built as LeftElement.ValueFade, which, unlike the plain Value
 * variant, receives a shape defaulting to CIRCLE.
 */
@Composable
public fun ItemValueFadeBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    text: String? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {

    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    val leftContent = text?.let { item ->
        LeftElement.ValueFade(text = item, shape = shape, alertPainter = badgePainter)
    }

    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}

/**
 * Takes the same inputs as ItemValueFadeBonusView but builds LeftElement.ValuePrimary instead.
 */
@Composable
public fun ItemValuePrimaryBonusView(
    title: String,
    modifier: Modifier = Modifier,
    contentType: TextType = TextType.PRIMARY,
    text: String? = null,
    badgePainter: Painter? = null,
    isBonusEnabled: Boolean = true,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    isCompact: Boolean = false,
    shape: IconShapeType = IconShapeType.CIRCLE,
    onClick: (() -> Unit)? = null
) {

    val content = ContentElement.Default(
        title = title,
        style = contentType,
        isCompact = isCompact
    )

    val leftContent = text?.let { item ->
        LeftElement.ValuePrimary(text = item, shape = shape, alertPainter = badgePainter)
    }

    val rightContent = if (isBonusEnabled) RightElement.Bonus else null

    // For example, text = null and isBonusEnabled = false reach ListItem with both side slots
    // null, leaving only the title content.
    ListItem(
        contentElement = content,
        modifier = modifier,
        leftElement = leftContent,
        rightElement = rightContent,
        isEnabled = isEnabled,
        isSelected = isSelected,
        onClick = onClick
    )
}
