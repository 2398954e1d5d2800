/*
 * Draws a fixed-size rounded tile with a caption and an icon that the caller supplies. The class
 * implements a composable function type, so an instance can be passed wherever a `@Composable ()
 * -> Unit` is expected. isLarge chooses the width and style supplies both colors. The tile reacts
 * to taps, with a ripple, only when onClick is non-null.
 */
package ru.evtatia.sdk.guiCompose.views.box

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.YooTheme

internal class BoxIconMainContent(
    private val modifier: Modifier,
    private val isLarge: Boolean,
    private val style: BoxIconViewStyle,
    private val onClick: (() -> Unit)?,
    private val title: String,
    private val icon: (@Composable BoxScope.() -> Unit)
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the width changes between the two sizes; the height is the same token for both.
        val width = if (isLarge) YooTheme.dimens.boxIconLargeViewWidth else YooTheme.dimens.boxIconViewWidth
        // Order matters: clip comes before background and clickable, so the color and the ripple
        // stay inside the rounded corners; padding comes last, so it insets the content but not
        // the tappable area.
        Box(
            modifier = modifier
                .size(
                    width = width,
                    height = YooTheme.dimens.boxIconViewHeight
                )
                .clip(RoundedCornerShape(YooTheme.dimens.radiusBox))
                .background(color = style.backgroundColor)
                .then(
                    if (onClick != null) {
                        // remember keeps the same interaction source across recompositions while
                        // onClick stays non-null.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(),
                            onClick = onClick
                        )
                    } else Modifier
                )
                .padding(YooTheme.dimens.boxIconViewPadding)
        ) {
            // A long title is cut after two lines and ends with an ellipsis.
            Text(
                text = title,
                color = style.textColor,
                style = YooTheme.typography.caption1Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = MAX_LINES
            )
            // The icon runs in this Box's scope, so it can position itself with align. It is drawn
            // after the text, so it sits on top wherever the two overlap.
            icon()
        }
    }

    private companion object {
        const val MAX_LINES = 2
    }
}
