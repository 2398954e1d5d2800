/*
 * Builds a headline row in Compose and the small clickable elements that can trail it. The base
 * Headline lays out weighted, ellipsized text plus an optional RowScope trailing slot. After each
 * size change it reports half the row's inner width, in dp, through onWidthChanged. That value
 * only arrives after layout, so a caller that keeps it in state and passes it back as maxWidth
 * caps the trailing elements on the next composition. The overloads lower down reorder or rename
 * parameters and forward to these implementations.
 */
package ru.evtatia.sdk.guiCompose.views.headlines

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.chips.ChipView
import ru.evtatia.sdk.guiCompose.views.chips.ChipViewStyle

/**
 * Share of the measured row width passed to onWidthChanged. For example, a row 360 dp wide inside
 * its padding reports 180.
 */
private const val rightElementWidthPercent = 0.5f

/**
 * Modifier order sets the touch target: horizontal padding is applied outside clickable, so side
 * gutters do not react to taps, while the vertical padding sits inside and does. onSizeChanged
 * comes after both paddings, so it sees only the content width and fires only when that size
 * actually changes.
 */
@Composable
fun Headline(
    text: String,
    modifier: Modifier,
    maxLines: Int,
    color: Color,
    textStyle: TextStyle,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    spacing: Dp,
    onClick: (() -> Unit)? = null,
    onWidthChanged: (width: Float) -> Unit = {},
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    // Density is the px-per-dp factor. Dividing the Int pixel width by this Float gives a Float in
    // dp. For example, 990 px / 2.75 = 360 dp, times 0.5 = 180.
    val density = LocalDensity.current.density
    // The clickable added below takes its indication from this RippleTheme with
    // RippleType.Colored. The trailing elements pass indication = null instead, so they show none.
    RippleTheme(RippleType.Colored) {
        Row(
            modifier = modifier
                .padding(horizontal = horizontalPadding)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = verticalPadding)
                // reports the width available to the trailing elements, in dp
                .onSizeChanged { onWidthChanged(it.width / density * rightElementWidthPercent) }
        ) {
            // weight(1f) lets Row measure the unweighted trailing children first and give the text
            // whatever width remains. alignByBaseline lines the text up with trailing items that
            // use alignBy(FirstBaseline). The end padding adds the gap before them.
            Text(
                text = text,
                modifier = Modifier
                    .testTag("Headline.text")
                    .weight(1f)
                    .alignByBaseline()
                    .padding(end = spacing),
                color = color,
                maxLines = maxLines,
                overflow = TextOverflow.Ellipsis,
                style = textStyle
            )
            // Invoked with this RowScope as receiver, so trailing content can use weight and
            // alignBy within the same Row.
            trailing?.invoke(this)
        }
    }
}

/**
 * A single-line text action, ellipsized at maxWidth, with no press indication. The remembered
 * MutableInteractionSource survives recomposition.
 */
@Composable
fun RowScope.HeadlineAction(
    action: String,
    color: Color,
    maxWidth: Dp,
    onClick: () -> Unit
) {
    // Padding comes before widthIn, so the cap applies to the text itself and the element can
    // occupy up to maxWidth plus spaceM. clickable is last, so only the text area, not the start
    // padding, takes taps.
    Text(
        modifier = Modifier
            .testTag("Headline.action")
            .padding(start = YooTheme.dimens.spaceM)
            .widthIn(max = maxWidth)
            .alignBy(FirstBaseline)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        text = action,
        color = color,
        overflow = TextOverflow.Ellipsis,
        style = YooTheme.typography.bodyMedium,
        maxLines = 1
    )
}

/**
 * Same as HeadlineAction, except it has no RowScope receiver and no baseline alignment. Inside a
 * Row it follows the row's own vertical alignment.
 */
@Composable
fun HeadlineSecondaryAction(
    action: String,
    color: Color,
    maxWidth: Dp,
    onClick: () -> Unit
) {
    // Shares the "Headline.action" test tag with HeadlineAction, so a test looking up that tag
    // matches either one.
    Text(
        modifier = Modifier
            .testTag("Headline.action")
            .padding(start = YooTheme.dimens.spaceM)
            .widthIn(max = maxWidth)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        text = action,
        style = YooTheme.typography.bodyMedium,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Icon with a null contentDescription, so accessibility services treat it as decorative. It is
 * tinted with color, and clicks are handled without indication.
 */
@Composable
fun HeadlineIcon(
    painter: Painter,
    color: Color,
    onClick: () -> Unit
) {
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .testTag("Headline.icon")
            .padding(start = YooTheme.dimens.spaceM)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        tint = color
    )
}

/**
 * Wraps a tint-style ChipView in a Box capped at maxWidth and aligned by first baseline. The click
 * goes through ChipView's onClick, not through the Box.
 */
@Composable
fun RowScope.HeadlineTag(
    value: String,
    maxWidth: Dp,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(start = YooTheme.dimens.spaceM)
            .widthIn(max = maxWidth)
            .alignBy(FirstBaseline),
        contentAlignment = Alignment.Center
    ) {
        ChipView(
            text = value,
            style = ChipViewStyle.Tint,
            onClick = onClick
        )
    }
}

// The variants below take the parameter names of the Small, Default and Large headline files; their order keeps
// them apart from the functions above (same types), the files call them by name.

/** Small headlines: [height] is the least height, [rightElement] gets the width reported to [onRightElementSizeChanged] */
@Composable
fun Headline(
    text: String, modifier: Modifier, maxLines: Int, colorText: Color, textSyle: TextStyle, height: Dp,
    horizontalPadding: Dp, innerHorizontalSpacing: Dp,
    onRightElementSizeChanged: (Float) -> Unit = {}, rightElement: (@Composable RowScope.() -> Unit)? = null,
) = Headline(
    text = text, modifier = modifier.heightIn(min = height), maxLines = maxLines, color = colorText,
    textStyle = textSyle, horizontalPadding = horizontalPadding, verticalPadding = 0.dp,
    spacing = innerHorizontalSpacing, onWidthChanged = onRightElementSizeChanged, trailing = rightElement
)

/** Default headlines */
@Composable
fun Headline(
    text: String, modifier: Modifier, maxLines: Int, textColor: Color, textStyle: TextStyle,
    horizontalPadding: Dp, verticalPadding: Dp, onClick: (() -> Unit)? = null,
    updateMaxRightElementWidth: (Float) -> Unit = {}, rightAddon: (@Composable RowScope.() -> Unit)? = null,
    minHeight: Dp,
) = Headline(
    text = text, modifier = modifier.heightIn(min = minHeight), maxLines = maxLines, color = textColor,
    textStyle = textStyle, horizontalPadding = horizontalPadding, verticalPadding = verticalPadding,
    spacing = 0.dp, onClick = onClick, onWidthChanged = updateMaxRightElementWidth, trailing = rightAddon
)

/** Large headlines: [heightPadding] above the text, [topPadding] around it */
@Composable
fun Headline(
    text: String, modifier: Modifier, maxLines: Int, textColor: Color, textStyle: TextStyle, minHeight: Dp,
    heightPadding: Dp, topPadding: Dp, onTextWidthMeasured: (Float) -> Unit = {}, onClick: (() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
) = Headline(
    text = text, modifier = modifier.heightIn(min = minHeight).padding(top = heightPadding), maxLines = maxLines,
    color = textColor, textStyle = textStyle, horizontalPadding = YooTheme.dimens.spaceM,
    verticalPadding = topPadding, spacing = 0.dp, onClick = onClick, onWidthChanged = onTextWidthMeasured,
    trailing = trailing
)

/**
 * The parameter order (String, Color, lambda, Dp) differs from the base signature, so positional
 * calls resolve to this overload.
 */
@Composable
fun RowScope.HeadlineAction(action: String, colorText: Color, onClick: () -> Unit, maxWidth: Dp) =
    HeadlineAction(action = action, color = colorText, maxWidth = maxWidth, onClick = onClick)

@Composable
fun RowScope.HeadlineAction(text: String, maxWidth: Dp, actionColor: Color, onActionClick: () -> Unit) =
    HeadlineAction(action = text, color = actionColor, maxWidth = maxWidth, onClick = onActionClick)

/**
 * An extension's receiver compiles to the first JVM parameter, which would give the same JVM
 * parameter list as the base HeadlineAction. The JvmName keeps the two apart, and with(boxScope)
 * restores the receiver.
 */
@Composable
@JvmName("HeadlineActionIn")
fun HeadlineAction(boxScope: RowScope, action: String, textColor: Color, maxWidth: Dp, onClick: () -> Unit) =
    with(boxScope) { HeadlineAction(action = action, color = textColor, maxWidth = maxWidth, onClick = onClick) }

/**
 * The order (String, Dp, Color, lambda) differs from the base, so this overload forwards with the
 * arguments renamed.
 */
@Composable
fun HeadlineSecondaryAction(action: String, maxWidth: Dp, textColor: Color, onClick: () -> Unit) =
    HeadlineSecondaryAction(action = action, color = textColor, maxWidth = maxWidth, onClick = onClick)

/**
 * The order (String, Color, lambda, Dp) differs from the base, so this overload forwards with the
 * arguments renamed.
 */
@Composable
fun HeadlineSecondaryAction(text: String, actionColor: Color, onActionClick: () -> Unit, maxWidth: Dp) =
    HeadlineSecondaryAction(action = text, color = actionColor, maxWidth = maxWidth, onClick = onActionClick)

/**
 * Takes the painter as icon, with onClick before color.
 */
@Composable
fun HeadlineIcon(icon: Painter, onClick: () -> Unit, color: Color) =
    HeadlineIcon(painter = icon, color = color, onClick = onClick)

/**
 * Takes the tint first, followed by painter and onClick.
 */
@Composable
fun HeadlineIcon(tint: Color, painter: Painter, onClick: () -> Unit) =
    HeadlineIcon(painter = painter, color = tint, onClick = onClick)

/**
 * Needs its JvmName for the same reason as HeadlineActionIn: it would otherwise share a JVM
 * parameter list with the RowScope.HeadlineTag extension.
 */
@Composable
@JvmName("HeadlineTagIn")
fun HeadlineTag(boxScope: RowScope, value: String, maxWidth: Dp, onClick: () -> Unit) =
    with(boxScope) { HeadlineTag(value = value, maxWidth = maxWidth, onClick = onClick) }

/**
 * Takes maxWidth first and the chip text as text, then forwards onTagClick as onClick.
 */
@Composable
fun RowScope.HeadlineTag(maxWidth: Dp, text: String, onTagClick: () -> Unit) =
    HeadlineTag(value = text, maxWidth = maxWidth, onClick = onTagClick)
