/*
 * A clickable list row that shows a title on the left and a right-aligned value over a subvalue on
 * the right, with a colored ripple and an optional divider. The row reports its own measured width
 * into a remembered state. That state caps the right column at half of the row's content width, so
 * the title keeps the other half and wraps instead of being crowded out.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider

/**
 * Item component that shows a information
 * It shows the following:
 * - Title
 * - Value
 * - Subvalue
 *
 * @param title Title
 * @param value Top value
 * @param subvalue Bottom value
 * @param modifier Modifier of component
 * @param onClick Callback for the item click
 */
@Composable
public fun ItemDetailSecondaryView(
    title: String,
    value: String,
    subvalue: String,
    modifier: Modifier = Modifier,
    hasDivider: Boolean = false,
    onClick: () -> Unit = { },
) {
    // Starts at Float.MAX_VALUE, so the first frame has no cap; once the row is positioned this
    // holds half its width in dp and the change triggers recomposition, e.g. 800 px at density 2.0
    // gives 800 * 0.5 / 2 = 200 dp.
    val textMaxWidth = remember { mutableStateOf(Float.MAX_VALUE) }
    // Used to turn the pixel width from layout coordinates into the dp unit that widthIn expects.
    val density = LocalDensity.current.density
    RippleTheme(RippleType.Colored) {
        // Remembered so the same source drives the click and the ripple indication across
        // recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // Only start padding sits on the root, so the divider below starts at the same inset as
        // the text while the end padding stays inside the row.
        Box(
            modifier = modifier
                .testTag(TAG_ROOT)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = onClick
                )
                .padding(start = YooTheme.dimens.spaceM)
                .requiredHeightIn(min = YooTheme.dimens.listItemLargeSize),
        ) {
            // The padding comes before onGloballyPositioned, so the measured width is the content
            // width inside the top, end and bottom padding.
            Row(
                modifier = Modifier
                    .padding(
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    )
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        textMaxWidth.value = coordinates.size.width * 0.5f / density
                    }
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f gives the title whatever width the capped column leaves, down to half
                // the row once the cap applies.
                Text(
                    text = title,
                    modifier = Modifier
                        .testTag(TAG_TITLE)
                        .weight(1f),
                    color = YooTheme.colors.type.secondary,
                    style = YooTheme.typography.body
                )
                // The spaceXS start padding is applied after widthIn, so it counts inside the
                // half-width cap rather than adding to it.
                Column(
                    modifier = Modifier
                        .widthIn(max = textMaxWidth.value.dp)
                        .padding(start = YooTheme.dimens.spaceXS),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        modifier = Modifier.testTag(TAG_VALUE),
                        text = value,
                        style = YooTheme.typography.bodyMedium,
                        textAlign = TextAlign.End,
                    )
                    Text(
                        modifier = Modifier.testTag(TAG_SUBVALUE),
                        text = subvalue,
                        color = YooTheme.colors.type.secondary,
                        style = YooTheme.typography.caption1,
                        textAlign = TextAlign.End,
                    )
                }
            }
            // The divider is a second child of the same Box, so it is layered with the row rather
            // than laid out beneath it.
            if (hasDivider) {
                ListItemDivider()
            }
        }
    }
}

/**
 * Fixed tags let tests find the root and each text node.
 */
private const val TAG_ROOT = "ItemDetailSecondaryView.root"
private const val TAG_TITLE = "ItemDetailSecondaryView.title"
private const val TAG_VALUE = "ItemDetailSecondaryView.value"
private const val TAG_SUBVALUE = "ItemDetailSecondaryView.subvalue"
