package ru.evtatia.sdk.guiCompose.views.headlines

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Primary Headline component
 *
 * @param text Title text
 */
@Composable
fun HeadlinePrimaryView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The maxLines default of Int.MAX_VALUE requests no line limit unless the caller sets one. The
    // title is colored with type.secondary.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Primary Headline component with Action
 *
 * @param text Title text
 * @param action Action text is shown only if not null or empty
 * @param onActionClick Callback for Action clicks
 */
@Composable
fun HeadlinePrimaryActionView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onActionClick: () -> Unit = { },
) {
    // Starts at Float.MAX_VALUE so the action has no width cap until Headline reports one through
    // updateMaxRightElementWidth. remember keeps the reported value across recompositions of this
    // call.
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
        updateMaxRightElementWidth = { rightElementMaxWidth.floatValue = it },
        rightAddon = {
            if (!action.isNullOrEmpty()) {
                // Reading floatValue inside the addon subscribes it to the state, so each width
                // Headline reports recomposes the action with the new cap. The float is taken as
                // dp, e.g. a reported 120f becomes 120.dp. The check above lets action be passed
                // as a non-null String, and an empty string shows no action at all.
                HeadlineAction(
                    text = action,
                    actionColor = YooTheme.colors.theme.tint,
                    maxWidth = rightElementMaxWidth.floatValue.dp,
                    onActionClick = onActionClick,
                )
            }
        }
    )
}

/**
 * Primary Headline component with Icon
 *
 * @param text Title text
 * @param icon Icon is shown only if not null
 * @param onIconClick Callback for Icon clicks
 */
@Composable
fun HeadlinePrimaryIconView(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onIconClick: () -> Unit = { },
) {
    // No width state is tracked for the icon, and HeadlineIcon receives no maxWidth. Nothing is
    // passed as updateMaxRightElementWidth here.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
        rightAddon = {
            if (icon != null) {
                // The null check lets icon be passed as a non-null Painter. When it is null, the
                // headline has no right element.
                HeadlineIcon(icon, YooTheme.colors.theme.icon.symbolDefault, onIconClick)
            }
        }
    )
}

/**
 * Primary Headline component
 *
 * @param text Title text
 */
@Composable
fun HeadlinePrimaryInverseView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Differs from HeadlinePrimaryView only in the title color, type.inverse.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.inverse,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Primary Headline component with Action
 *
 * @param text Title text
 * @param action Action text is shown only if not null or empty
 * @param onActionClick Callback for Action clicks
 */
@Composable
fun HeadlinePrimaryActionInverseView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onActionClick: () -> Unit = { },
) {
    // Width cap state, same as in HeadlinePrimaryActionView: uncapped until Headline reports a
    // width.
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.inverse,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
        updateMaxRightElementWidth = { rightElementMaxWidth.floatValue = it },
        rightAddon = {
            if (!action.isNullOrEmpty()) {
                // On the inverse background the action uses type.inverse, the same color as the
                // title, rather than theme.tint.
                HeadlineAction(
                    text = action,
                    actionColor = YooTheme.colors.type.inverse,
                    maxWidth = rightElementMaxWidth.floatValue.dp,
                    onActionClick = onActionClick,
                )
            }
        }
    )
}

/**
 * Primary Headline component with Icon
 *
 * @param text Title text
 * @param icon Icon is shown only if not null
 * @param onIconClick Callback for Icon clicks
 */
@Composable
fun HeadlinePrimaryIconInverseView(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onIconClick: () -> Unit = { },
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.inverse,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
        rightAddon = {
            if (icon != null) {
                // Inverse icons use symbolInverse instead of symbolDefault to match the inverse
                // title color.
                HeadlineIcon(icon, YooTheme.colors.theme.icon.symbolInverse, onIconClick)
            }
        }
    )
}

/**
 * Secondary Headline component
 *
 * @param text Title text
 */
@Composable
fun HeadlineSecondaryView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Secondary headlines use headline1, headlineSecondaryDefaultMinHeight and spaceXS horizontal
    // padding. Primary headlines use title3, headlinePrimaryDefaultMinHeight and spaceM.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceXS,
        verticalPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Secondary Headline component with Action
 *
 * @param text Title text
 * @param action Action text is shown only if not null or empty
 * @param onActionClick Callback for Action clicks
 */
@Composable
fun HeadlineSecondaryActionView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onActionClick: () -> Unit = { },
) {
    // Width cap state for the secondary action. It starts uncapped at Float.MAX_VALUE.
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceXS,
        verticalPadding = YooTheme.dimens.spaceXS,
        updateMaxRightElementWidth = { rightElementMaxWidth.floatValue = it },
        rightAddon = {
            if (!action.isNullOrEmpty()) {
                // Secondary headlines use HeadlineSecondaryAction instead of HeadlineAction,
                // keeping tint as the action color.
                HeadlineSecondaryAction(
                    text = action,
                    actionColor = YooTheme.colors.theme.tint,
                    maxWidth = rightElementMaxWidth.floatValue.dp,
                    onActionClick = onActionClick,
                )
            }
        }
    )
}

/**
 * Secondary Headline component with Icon
 *
 * @param text Title text
 * @param icon Icon is shown only if not null
 * @param onIconClick Callback for Icon clicks
 */
@Composable
fun HeadlineSecondaryIconView(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onIconClick: () -> Unit = { },
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondary,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceXS,
        verticalPadding = YooTheme.dimens.spaceXS,
        rightAddon = {
            if (icon != null) {
                // Same icon color as the primary non-inverse icon view, symbolDefault.
                HeadlineIcon(icon, YooTheme.colors.theme.icon.symbolDefault, onIconClick)
            }
        }
    )
}

/**
 * Secondary Headline component
 *
 * @param text Title text
 */
@Composable
fun HeadlineSecondaryInverseView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Secondary inverse titles use type.secondaryInverse, while primary inverse titles use
    // type.inverse.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondaryInverse,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceXS,
        verticalPadding = YooTheme.dimens.spaceXS,
    )
}

/**
 * Secondary Headline component with Action
 *
 * @param text Title text
 * @param action Action text is shown only if not null or empty
 * @param onActionClick Callback for Action clicks
 */
@Composable
fun HeadlineSecondaryActionInverseView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onActionClick: () -> Unit = { },
) {
    // Width cap state for the inverse secondary action. It starts uncapped at Float.MAX_VALUE.
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondaryInverse,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceXS,
        verticalPadding = YooTheme.dimens.spaceXS,
        updateMaxRightElementWidth = { rightElementMaxWidth.floatValue = it },
        rightAddon = {
            if (!action.isNullOrEmpty()) {
                // The action uses type.inverse while the title uses type.secondaryInverse, so the
                // two colors differ in this variant.
                HeadlineSecondaryAction(
                    text = action,
                    actionColor = YooTheme.colors.type.inverse,
                    maxWidth = rightElementMaxWidth.floatValue.dp,
                    onActionClick = onActionClick,
                )
            }
        }
    )
}

/**
 * Secondary Headline component with Icon
 *
 * @param text Title text
 * @param icon Icon is shown only if not null
 * @param onIconClick Callback for Icon clicks
 */
@Composable
fun HeadlineSecondaryIconInverseView(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onIconClick: () -> Unit = { },
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.type.secondaryInverse,
        textStyle = YooTheme.typography.headline1,
        minHeight = YooTheme.dimens.headlineSecondaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceXS,
        verticalPadding = YooTheme.dimens.spaceXS,
        rightAddon = {
            if (icon != null) {
                // Same inverse icon color as the primary inverse icon view, symbolInverse.
                HeadlineIcon(icon, YooTheme.colors.theme.icon.symbolInverse, onIconClick)
            }
        }
    )
}

/**
 * Primary Headline Link component
 *
 * @param text Title text
 * @param onLinkClick Callback for clicks on Link
 */
@Composable
fun HeadlinePrimaryLinkView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    onLinkClick: () -> Unit = { },
) {
    // The headline itself is the link. It is made clickable through onClick and colored with
    // theme.tint, and it has no right addon.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.theme.tint,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
        onClick = onLinkClick,
    )
}

/**
 * Primary Headline Link component with Tag
 *
 * @param text Title text
 * @param tag Tag text is shown only if not null or empty
 * @param onLinkClick Callback for clicks on Link
 * @param onTagClick Callback for clicks on Tag
 */
@Composable
fun HeadlinePrimaryLinkTagView(
    text: String,
    modifier: Modifier = Modifier,
    tag: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onLinkClick: () -> Unit = { },
    onTagClick: () -> Unit = { },
) {
    // Same uncapped start at Float.MAX_VALUE as the action variants. Here the reported width caps
    // the tag instead.
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    // The link and the tag take separate callbacks. onLinkClick goes to the whole headline as
    // onClick, and onTagClick goes only to the tag.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        textColor = YooTheme.colors.theme.tint,
        textStyle = YooTheme.typography.title3,
        minHeight = YooTheme.dimens.headlinePrimaryDefaultMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        verticalPadding = YooTheme.dimens.spaceXS,
        onClick = onLinkClick,
        updateMaxRightElementWidth = { rightElementMaxWidth.floatValue = it },
        rightAddon = {
            if (!tag.isNullOrEmpty()) {
                // The tag gets the same reported width cap as the actions. Unlike HeadlineAction,
                // it is passed no color.
                HeadlineTag(
                    text = tag,
                    maxWidth = rightElementMaxWidth.floatValue.dp,
                    onTagClick = onTagClick,
                )
            }
        }
    )
}
