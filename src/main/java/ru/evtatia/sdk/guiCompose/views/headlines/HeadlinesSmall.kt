/*
 * Renders small headlines in a normal and an inverse color scheme by calling Headline with the
 * bodyMedium style, the headlinePrimarySmallMinHeight height, spaceM horizontal padding and
 * space3XS inner spacing. The plain variants show text only, the icon variants add an optional
 * clickable HeadlineIcon, and the action variants add an optional clickable HeadlineAction. In the
 * action variants, Headline reports a float through onRightElementSizeChanged, the view stores it
 * in remembered state, and it comes back as the action's maxWidth on the next read.
 */
package ru.evtatia.sdk.guiCompose.views.headlines

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Headline view small variant
 * Body text in the header
 * @param text main text
 * @param modifier of element
 * @param maxLines max lines to show, default is visibility all lines
 */
@Composable
fun HeadlinePrimarySmallView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Colors the text with the secondary type color; the inverse version below differs only in
    // using the inverse type color.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        colorText = YooTheme.colors.type.secondary,
        textSyle = YooTheme.typography.bodyMedium,
        height = YooTheme.dimens.headlinePrimarySmallMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        innerHorizontalSpacing = YooTheme.dimens.space3XS,
    )
}

/**
 * Action variant of the small headline on a normal background; the action text is drawn in the
 * theme tint color.
 */
@Composable
fun HeadlinePrimaryActionSmallView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClickAction: () -> Unit = {},
) {
    // Holds the last value Headline reported for the right element. It starts at Float.MAX_VALUE,
    // so until the first report HeadlineAction receives Dp(Float.MAX_VALUE) as its maxWidth.
    // Because of remember, the value survives recomposition.
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        colorText = YooTheme.colors.type.secondary,
        textSyle = YooTheme.typography.bodyMedium,
        height = YooTheme.dimens.headlinePrimarySmallMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        innerHorizontalSpacing = YooTheme.dimens.space3XS,
        onRightElementSizeChanged = {
            rightElementMaxWidth.floatValue = it
        },
        rightElement = {
            if (!action.isNullOrEmpty()) {
                // Nothing is drawn when action is null or "", so onClickAction is only reachable
                // when there is non-empty text. floatValue is read inside this lambda, so a new
                // width written by the callback above recomposes this call with the updated
                // maxWidth.
                HeadlineAction(
                    action = action,
                    colorText = YooTheme.colors.theme.tint,
                    maxWidth = Dp(rightElementMaxWidth.floatValue),
                    onClick = onClickAction,
                )
            }
        }
    )
}

/**
 * Icon variant on a normal background. When icon is null, the right element is left empty and
 * onClickIcon is never used.
 */
@Composable
fun HeadlinePrimaryIconSmallView(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClickIcon: () -> Unit = {},
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        colorText = YooTheme.colors.type.secondary,
        textSyle = YooTheme.typography.bodyMedium,
        height = YooTheme.dimens.headlinePrimarySmallMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        innerHorizontalSpacing = YooTheme.dimens.space3XS,
        rightElement = {
            icon?.let {
                // The tint comes from the theme's symbolDefault icon color, while the inverse
                // variant uses the inverse type color.
                HeadlineIcon(
                    icon = it,
                    color = YooTheme.colors.theme.icon.symbolDefault,
                    onClick = onClickIcon,
                )
            }
        }
    )
}

/**
 * Headline view small variant
 * Body text in the header
 * @param text main text
 * @param modifier of element
 * @param maxLines max lines to show, default is visibility all lines
 */
@Composable
fun HeadlinePrimaryInverseSmallView(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Same layout as HeadlinePrimarySmallView, but the text uses the inverse type color for dark
    // or contrasting backgrounds.
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        colorText = YooTheme.colors.type.inverse,
        textSyle = YooTheme.typography.bodyMedium,
        height = YooTheme.dimens.headlinePrimarySmallMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        innerHorizontalSpacing = YooTheme.dimens.space3XS,
    )
}

/**
 * Inverse counterpart of HeadlinePrimaryActionSmallView, with the same width feedback and the same
 * null or empty handling of action.
 */
@Composable
fun HeadlinePrimaryActionInverseSmallView(
    text: String,
    modifier: Modifier = Modifier,
    action: String? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClickAction: () -> Unit = {},
) {
    // Follows the same remembered width loop as the normal action variant and starts at
    // Float.MAX_VALUE.
    val rightElementMaxWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        colorText = YooTheme.colors.type.inverse,
        textSyle = YooTheme.typography.bodyMedium,
        height = YooTheme.dimens.headlinePrimarySmallMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        innerHorizontalSpacing = YooTheme.dimens.space3XS,
        onRightElementSizeChanged = {
            rightElementMaxWidth.floatValue = it
        },
        rightElement = {
            if (!action.isNullOrEmpty()) {
                // The action text uses the symbolInverse icon color instead of the tint color used
                // on normal backgrounds.
                HeadlineAction(
                    action = action,
                    colorText = YooTheme.colors.theme.icon.symbolInverse,
                    maxWidth = Dp(rightElementMaxWidth.floatValue),
                    onClick = onClickAction,
                )
            }
        }
    )
}

/**
 * Inverse counterpart of HeadlinePrimaryIconSmallView. A null icon leaves the right side empty.
 */
@Composable
fun HeadlinePrimaryIconInverseSmallView(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    maxLines: Int = Int.MAX_VALUE,
    onClickIcon: () -> Unit = {},
) {
    Headline(
        text = text,
        modifier = modifier,
        maxLines = maxLines,
        colorText = YooTheme.colors.type.inverse,
        textSyle = YooTheme.typography.bodyMedium,
        height = YooTheme.dimens.headlinePrimarySmallMinHeight,
        horizontalPadding = YooTheme.dimens.spaceM,
        innerHorizontalSpacing = YooTheme.dimens.space3XS,
        rightElement = {
            icon?.let {
                // The icon is tinted with the same inverse type color as the text, so the icon and
                // text match on the inverse background.
                HeadlineIcon(
                    icon = it,
                    color = YooTheme.colors.type.inverse,
                    onClick = onClickIcon,
                )
            }
        }
    )
}
