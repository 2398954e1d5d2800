/*
 * Draws a full-width headline: a box with theme start and end padding that can be clicked, holding
 * a bottom-aligned row of ellipsized text followed by an optional trailing element. The
 * constructor takes every input, and Content() must be called from a composable context to render
 * them. After each layout the row's measured width is reported back through onRightWidth.
 */
package ru.evtatia.sdk.guiCompose.views.headlines

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

internal class HeadlineContent constructor(
    private val modifier: Modifier,
    private val minHeight: Dp,
    private val onClick: (() -> Unit)?,
    private val paddingTop: Dp,
    private val onRightWidth: (Float) -> Unit,
    private val density: Float,
    private val text: String,
    private val paddingBottom: Dp,
    private val textColor: Color,
    private val maxLines: Int,
    private val textStyle: TextStyle,
    private val rightElement: (@Composable RowScope.() -> Unit)?
) {

    @Composable
    fun Content() {
        // Remembered so the same interaction source, and therefore the ripple state, survives
        // recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        // With a null onClick the clickable is disabled, so there is no ripple or click handling,
        // and the safe call means nothing is invoked.
        Box(
            modifier = modifier
                .testTag("Headline.root")
                .fillMaxWidth()
                .heightIn(minHeight)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = onClick != null,
                    onClick = { onClick?.invoke() },
                )
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // The width is reported after every placement. For example, a 400 px row with density
            // 2 reports 400 × 0.5 / 2 = 100.
            Row(
                modifier = Modifier
                    .padding(top = paddingTop)
                    .onGloballyPositioned {
                        // Reports half of the row width, converted from pixels by the density
                        onRightWidth(it.size.width * 0.5f / density)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives the text only the width left after the trailing element is
                // measured, so long text wraps up to maxLines and then ends with an ellipsis.
                // alignBy lines up its first baseline with siblings that use the same alignment.
                Text(
                    modifier = Modifier
                        .testTag("Headline.text")
                        .weight(1f)
                        .padding(bottom = paddingBottom)
                        .alignBy(FirstBaseline),
                    text = text,
                    color = textColor,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis,
                    style = textStyle,
                )
                // Called with the RowScope receiver so the element can use row modifiers; when it
                // is null nothing is added.
                rightElement?.invoke(this)
            }
        }
    }
}
