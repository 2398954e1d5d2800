/*
 * Draws a clickable list row with a secondary-coloured title on the left and, on the right, an
 * optional tinted icon followed by either a value text or a progress spinner, with an optional
 * divider. All inputs come through the constructor, and invoke draws them on each composition.
 * Once placed, the outer row writes half its width, in dp, into the shared textMaxWidth state. The
 * inner value row reads that state as its maximum width, so a changed value makes the composition
 * run again with the new cap. The title takes whatever width the value part leaves.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItemDivider

internal class ItemDataViewItemTextViewClosure2(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val density: Float,
    private val hasDivider: Boolean,
    private val textMaxWidth: MutableState<Float>,
    private val title: String,
    private val painter: Painter?,
    private val valueColor: Color,
    private val isProgress: Boolean,
    private val value: String,
    private val singleLine: Boolean
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The whole box is clickable with a ripple, and the remembered interaction source survives
        // recomposition. The start padding and minimum height apply to the divider as well as the
        // row.
        Box(
            modifier = modifier
                .testTag("ItemTextView.root")
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onClick
                )
                .padding(start = YooTheme.dimens.spaceM)
                .requiredHeightIn(min = YooTheme.dimens.listItemDefaultSize),
            contentAlignment = Alignment.TopStart
        ) {
            // Example: an inner width of 1080 px at density 3 gives 1080 × 0.5 / 3 = 180 dp for
            // the value part. The width is measured after the top, end and bottom padding, so it
            // excludes the end padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    )
                    .onGloballyPositioned { coordinates ->
                        // the value part may take at most half of the row width (in dp)
                        textMaxWidth.value = coordinates.size.width * 0.5f / density
                    }
                    .align(Alignment.Center),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) measures the title after the value row, so the title gets the
                // remaining width and wraps rather than pushing the value out.
                Text(
                    text = title,
                    modifier = Modifier
                        .testTag("ItemTextView.title")
                        .weight(1f),
                    color = YooTheme.colors.type.secondary,
                    style = YooTheme.typography.body
                )
                // The start padding sits inside the widthIn cap, so it uses part of the half-width
                // budget.
                Row(
                    modifier = Modifier
                        .widthIn(max = textMaxWidth.value.dp)
                        .padding(start = YooTheme.dimens.spaceM),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.End
                ) {
                    // The icon does not depend on isProgress, so it stays beside the spinner.
                    if (painter != null) {
                        Icon(
                            painter = painter,
                            contentDescription = null,
                            tint = valueColor
                        )
                    }
                    // While in progress, the spinner replaces the value text entirely; its size
                    // and stroke use the button dimensions.
                    if (isProgress) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .testTag("Button.progress")
                                .padding(horizontal = YooTheme.dimens.spaceS)
                                .size(YooTheme.dimens.buttonProgressSize),
                            color = YooTheme.colors.theme.tint,
                            strokeWidth = YooTheme.dimens.buttonProgressStrokeWidth
                        )
                    } else {
                        // Single-line values are cut to one line with an ellipsis and keep the
                        // default alignment. Otherwise the text may wrap over any number of lines
                        // and is end-aligned, so wrapped lines line up with the row's end.
                        Text(
                            text = value,
                            modifier = Modifier.testTag("ItemTextView.value"),
                            color = valueColor,
                            textAlign = if (singleLine.not()) TextAlign.End else null,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                            style = YooTheme.typography.bodyMedium
                        )
                    }
                }
            }
            // The divider is a second child of the box, composed after the row.
            if (hasDivider) {
                ListItemDivider()
            }
        }
    }
}
