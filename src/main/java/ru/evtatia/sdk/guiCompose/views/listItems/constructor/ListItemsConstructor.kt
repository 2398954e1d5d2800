/*
 * Builds a list row in Compose. The ListItemContent overload unpacks its fields into the main
 * ListItem. That function merges several alias parameters into one set of flags and picks the
 * container colour and shape from the highlight state. It then hands everything to ListItemBody
 * inside a coloured ripple theme and draws any extra dividers over it in the same Box. Content
 * lays out the row itself: once the row is positioned, it stores half the row width in dp as
 * remembered state, and that value caps the right element's width. For large content with a
 * detail, bonus, tag or link on the right, Content hands off to LargeDetailContent or
 * LargeTextContent, which stack title and subtitle rows; otherwise the content takes the width the
 * right element leaves.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Constructor for creating ListItem
 *
 * @param content [ListItemContent]
 * @param modifier [Modifier]
 */
@Composable
fun ListItem(
    content: ListItemContent,
    modifier: Modifier = Modifier
) {
    // Only these fields are forwarded; highlighted, cornerRadius, onRightElementClick and all the
    // alias parameters keep their defaults.
    ListItem(
        contentElement = content.contentElement,
        modifier = modifier,
        leftElement = content.leftElement,
        rightElement = content.rightElement,
        enabled = content.enabled,
        hasDivider = content.hasDivider,
        onClick = content.onClick
    )
}

@Composable
@Suppress("LongParameterList")
fun ListItem(
    contentElement: ContentElement,
    modifier: Modifier = Modifier,
    leftElement: LeftElement? = null,
    rightElement: RightElement? = null,
    enabled: Boolean = true,
    hasDivider: Boolean = false,
    highlighted: Boolean = false,
    cornerRadius: Dp? = null,
    onClick: (() -> Unit)? = null,
    onRightElementClick: (() -> Unit)? = null,
    // the names the detail, tag and bonus items pass
    isEnabled: Boolean = true,
    isHighlighted: Boolean = false,
    selected: Boolean = false,
    onItemClick: (() -> Unit)? = null,
    // the link, icon and action items: a divider under the last item, drawn across the item's full width
    fullDivider: Boolean = false,
    lastDivider: Boolean = false,
    isTopDivider: Boolean = false,
    // the icon, link, bonus, detail and tag items: a progress circle on the right while loading, a chevron after the
    // right element, the elements as leading/trailing, a divider from [dividerStartPaddingDp], the parent's height
    isLoading: Boolean = false,
    loading: Boolean = false,
    isSelected: Boolean = false,
    showChevron: Boolean = false,
    leading: LeftElement? = null,
    trailing: RightElement? = null,
    showBottomDivider: Boolean = false,
    dividerStartPaddingDp: Dp? = null,
    heightMatchParent: Boolean = false,
) {
    // Each alias pair is merged here: the item is enabled only if both enabled flags are true, and
    // highlighted if any of the four highlight flags is true.
    val enabled = enabled && isEnabled
    val highlighted = highlighted || isHighlighted || selected || isSelected
    val loading = isLoading || loading
    // When both handlers are set, onClick wins over onItemClick; while loading, null is passed on
    // instead of either handler.
    val onClick = (onClick ?: onItemClick).takeUnless { loading }
    val leftElement = leftElement ?: leading
    // Loading replaces the right element with RightElement.Loading and ignores both rightElement
    // and trailing.
    val rightElement = if (loading) RightElement.Loading else rightElement ?: trailing
    val isLarge = contentElement is ContentElement.Large

    val containerColor = if (highlighted) {
        YooTheme.colors.theme.tint
    } else {
        Color.Transparent
    }

    // The corner radius, falling back to the theme's radiusM, applies only when the item is
    // highlighted; otherwise the shape is a plain rectangle.
    val shape = if (highlighted) RoundedCornerShape(cornerRadius ?: YooTheme.dimens.radiusM) else RectangleShape


    // lastDivider acts exactly like hasDivider, and any non-null dividerStartPaddingDp turns the
    // divider into the full kind drawn by this Box instead of by the body.
    val hasDivider = hasDivider || lastDivider
    val fullDivider = fullDivider || dividerStartPaddingDp != null
    RippleTheme(RippleType.Colored) { Box {
        // The body gets the divider flag only for the non-full kind, so at most one of the body's
        // divider and the full divider below is drawn.
        ListItemBody(
            if (heightMatchParent) modifier.fillMaxHeight() else modifier,
            enabled,
            onClick,
            containerColor,
            shape,
            isLarge,
            leftElement,
            highlighted,
            contentElement,
            rightElement,
            onRightElementClick,
            hasDivider && !fullDivider,
            showChevron
        )
        // For example, hasDivider with dividerStartPaddingDp = 16.dp draws this divider inset by
        // 16 dp, while fullDivider with no padding starts it at 0 dp.
        if (hasDivider && fullDivider) ListItemDivider(startPadding = dividerStartPaddingDp ?: 0.dp)
        // This flag is independent of hasDivider, so it can add a second divider on top of the one
        // above.
        if (showBottomDivider) ListItemDivider()
        if (isTopDivider) ListItemDivider(Alignment.TopCenter)
    } }
}

/**
 * @suppress
 */
@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
@Composable
internal fun Content(
    scope: BoxScope,
    contentElement: ContentElement,
    rightElement: RightElement? = null,
    enabled: Boolean,
    inverse: Boolean = false,
    onClick: (() -> Unit)? = null,
    showChevron: Boolean = false,
) {
    val isLarge = contentElement is ContentElement.Large
    // The cap starts at Float.MAX_VALUE, so the first layout pass does not limit the right
    // element's width until the row has been measured.
    val maxRightContentWidth = remember { mutableFloatStateOf(Float.MAX_VALUE) }
    val localDensity = LocalDensity.current
    val paddingBottomButton = YooTheme.dimens.spaceM
    // Top and bottom padding apply only to large content; other content is centred vertically with
    // none.
    val paddingTop = if (isLarge) YooTheme.dimens.spaceM else 0.dp
    val paddingBottom = if (isLarge) YooTheme.dimens.spaceM else 0.dp


    // main content
    Row(modifier = scope.run {
        Modifier
            .padding(
                top = paddingTop,
                bottom = paddingBottom,
                end = paddingBottomButton
            )
            .fillMaxWidth()
            .onGloballyPositioned {
                // The row width in pixels is halved and divided by density to give dp. For
                // example, 720 px at density 2 gives a 180 dp cap. Writing the state causes
                // recomposition with the new cap.
                maxRightContentWidth.floatValue =
                    it.size.width * 0.5f / localDensity.density
            }
            .align(Alignment.Center)
    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // A large item with a detail on the right gets the two-row layout with the detail's value
        // and subvalue beside the title and subtitle.
        if (isLarge && rightElement is RightElement.Detail) {
            LargeDetailContent(
                scope = this,
                contentElement = contentElement,
                detail = rightElement,
                modifier = Modifier
                    .widthIn(max = maxRightContentWidth.floatValue.dp)
                    .padding(start = YooTheme.dimens.spaceXS),
                enabled = enabled,
            )
        } else if (isLarge && (rightElement is RightElement.Bonus || rightElement is RightElement.Tag || rightElement is RightElement.Link)) {
            // Large items with a bonus, tag or link put that element beside the title only.
            LargeTextContent(
                scope = this,
                contentElement = contentElement,
                rightElement = rightElement,
                modifier = Modifier
                    .widthIn(max = maxRightContentWidth.floatValue.dp)
                    .padding(start = YooTheme.dimens.spaceXS),
                enabled = enabled,
                inverse = inverse,
                onClick = onClick
            )
        } else {
            // Disabled content is drawn at 30% alpha, and weight(1f) gives it the width left after
            // the right element.
            contentElement.View(Modifier
                .weight(1f)
                .alpha(if (enabled) 1f else 0.3f))

            if (rightElement != null) {

                // The right element is clickable only with a handler, while enabled, and when it
                // is not a Tag whose enabled is false. For a non-Tag element the safe cast gives
                // null, and null != false is true, so that element stays clickable.
                val button =
                    if (onClick != null && enabled && (rightElement as? RightElement.Tag)?.enabled != false) {
                        val interactionSource = remember { MutableInteractionSource() }
                        // indication = null means pressing the right element shows no ripple of
                        // its own.
                        Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onClick() }
                        )
                    } else {
                        Modifier
                    }

                // The right element is aligned to the top of the row, capped at half the row
                // width, and tagged for UI tests.
                rightElement.View(
                    Modifier
                        .then(button)
                        .widthIn(max = maxRightContentWidth.floatValue.dp)
                        .padding(start = YooTheme.dimens.spaceXS)
                        .align(Alignment.Top)
                        .testTag("ListItem.rightElement"),
                    enabled = enabled
                )
            }
        }
        // The chevron follows every branch, including the large layouts, and is dimmed like the
        // rest through the enabled flag.
        if (showChevron) RightElement.Action.View(Modifier.padding(start = YooTheme.dimens.spaceXS), enabled)
    }
}

/**
 * @suppress
 */
@Composable
@Suppress("LongMethod")
private fun LargeDetailContent(
    scope: RowScope,
    contentElement: ContentElement.Large,
    detail: RightElement.Detail,
    modifier: Modifier,
    enabled: Boolean
) {
    // The column fills the width left in the parent row and is dimmed at 30% alpha when disabled,
    // like the standard content.
    Column(
        modifier = with(scope) {
            Modifier
                .weight(1f)
                .alpha(if (enabled) 1f else 0.3f)
        },
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.space3XS),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is single-line and takes the remaining width; the detail text gets the
        // caller's modifier, which carries the width cap and start padding.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // title
            ListItemTitleText(
                text = contentElement.title,
                modifier = Modifier.weight(1f),
                multiline = false,
                type = contentElement.titleType,
                html = contentElement.htmlTextEnabled
            )
            // detail value
            ListItemTitleText(
                text = detail.text,
                modifier = modifier,
                html = contentElement.htmlTextEnabled
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The subtitle row mirrors the title row, so subtitle and subvalue line up under title
            // and value.
            ListItemSubtitleText(
                text = contentElement.subtitle,
                modifier = Modifier.weight(1f),
                multiline = false,
                html = contentElement.htmlTextEnabled
            )
            // The subvalue is drawn only when present, and it carries the right-element test tag;
            // the detail text above does not.
            detail.subvalue?.let {
                ListItemSubtitleText(
                    text = detail.subvalue,
                    modifier = modifier.testTag("ListItem.rightElement"),
                    html = contentElement.htmlTextEnabled
                )
            }
        }
    }
}

/**
 * @suppress
 */
@Composable
private fun LargeTextContent(
    scope: RowScope,
    contentElement: ContentElement.Large,
    rightElement: RightElement?,
    modifier: Modifier,
    enabled: Boolean,
    inverse: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    // This column has the same weight and disabled alpha as in LargeDetailContent, but here only
    // the title row has a right element.
    Column(
        modifier = with(scope) {
            Modifier
                .weight(1f)
                .alpha(if (enabled) 1f else 0.3f)
        },
        verticalArrangement = Arrangement.spacedBy(YooTheme.dimens.space3XS),
        horizontalAlignment = Alignment.Start
    ) {
        // The right element sits beside the title, and the subtitle below spans the full width of
        // the column.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // title
            ListItemTitleText(
                text = contentElement.title,
                type = contentElement.titleType,
                color = if (inverse) YooTheme.colors.type.inverse else null,
                modifier = Modifier.weight(1f),
                multiline = false,
                html = contentElement.htmlTextEnabled
            )

            if (rightElement != null) {
                // This uses the same click rule as in Content: a handler, enabled, and not a
                // disabled Tag.
                val button = if (onClick != null && enabled &&
                    ((rightElement as? RightElement.Tag)?.enabled != false)
                ) {
                    val interactionSource = remember { MutableInteractionSource() }
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onClick() }
                    )
                } else {
                    Modifier
                }

                // The caller's modifier brings the half-width cap and start padding; the click
                // modifier and test tag are added after them.
                rightElement.View(
                    modifier.then(button).testTag("ListItem.rightElement"),
                    enabled = enabled
                )
            }
        }

        // subtitle
        ListItemSubtitleText(
            text = contentElement.subtitle,
            color = if (inverse) YooTheme.colors.type.inverse else null,
            modifier = Modifier.fillMaxWidth(),
            multiline = false,
            html = contentElement.htmlTextEnabled
        )
    }
}
