/*
 * Lays out one list item. It shows an optional left element with its badge at the top, then a box
 * holding the content, the right element and an optional divider. The row's minimum height comes
 * from the content element and the size flag, and the same minimum is applied to the content box.
 * The row is clickable only when it is enabled and has an onClick. The content box is passed to
 * Content as its scope, so Content places its parts in that box.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.YooTheme

// Row of a list item: optional left element with its badge, then the content box with an optional divider.
@Composable
internal fun ListItemBody(
    modifier: Modifier,
    enabled: Boolean,
    onClick: (() -> Unit)?,
    backgroundColor: Color,
    backgroundShape: Shape,
    isLarge: Boolean,
    leftElement: LeftElement?,
    isInverse: Boolean,
    contentElement: ContentElement,
    rightElement: RightElement?,
    onRightElementClick: (() -> Unit)?,
    hasDivider: Boolean,
    showChevron: Boolean = false
) {
    // A compact content element lifts the minimum height (Unspecified sets no bound). Otherwise
    // large items use listItemLargeSize and the rest use listItemDefaultSize.
    val minHeight = when {
        contentElement.compactItem -> Dp.Unspecified
        isLarge -> YooTheme.dimens.listItemLargeSize
        else -> YooTheme.dimens.listItemDefaultSize
    }
    // The start padding is inside the clickable and background modifiers, so the whole row,
    // padding included, reacts to taps and is filled.
    Row(
        modifier = modifier
            .testTag("ListItem.root")
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled && onClick != null,
                onClick = remember(onClick) { { onClick?.invoke() } }
            )
            .background(backgroundColor, backgroundShape)
            .padding(start = YooTheme.dimens.spaceM)
            .requiredHeightIn(minHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The left element is aligned to the top rather than centred. Large items get spaceM above
        // and below it, others spaceXS, and spaceM separates it from the content.
        leftElement?.let { leftElement: LeftElement ->
            Box(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = if (isLarge) YooTheme.dimens.spaceM else YooTheme.dimens.spaceXS,
                        end = YooTheme.dimens.spaceM,
                        bottom = if (isLarge) YooTheme.dimens.spaceM else YooTheme.dimens.spaceXS,
                    )
                    .align(Alignment.Top),
                contentAlignment = Alignment.TopStart,
            ) {
                // The same flag sets both the element's top alignment and its large size.
                leftElement.View(isContentAlignTop = isLarge, isSizeLarge = isLarge)
                // The badge is drawn after the element in the same box, so it sits over the
                // element's bottom end corner, cropped to a circle of avatarBadgeSize.
                leftElement.badgePainter?.let { badgePainter: Painter ->
                    Image(
                        painter = badgePainter,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(YooTheme.dimens.avatarBadgeSize)
                            .align(Alignment.BottomEnd),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }
        // The content box takes the width left after the left element. It repeats the row's
        // minimum height so content aligned in it gets the full item height.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeightIn(minHeight),
            contentAlignment = Alignment.TopStart
        ) {
            Content(this, contentElement, rightElement, enabled, isInverse, onRightElementClick, showChevron)
            // The divider is drawn in the content box, after the content, so it lies within that
            // box and not under the left element.
            if (hasDivider) {
                ListItemDivider()
            }
        }
    }
}
