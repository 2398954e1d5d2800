/*
 * Draws a circular avatar as a reusable composable function object. Its constructor takes all
 * display settings, and invoke renders them. An outer Box aligned BottomEnd stacks the avatar and
 * an optional tinted badge, so the badge overlaps the avatar's corner. The avatar shows a cropped
 * image when a painter is given, otherwise the first character of the text.
 */
package ru.evtatia.sdk.guiCompose.views.avatars

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.theme.CircleBadgeShape
import ru.evtatia.sdk.guiCompose.theme.YooTheme

private class AvatarContent(
    private val modifier: Modifier,
    private val badgePainter: Painter?,
    private val elevation: Dp,
    private val background: Color,
    private val size: Dp,
    private val onClick: (() -> Unit)?,
    private val painter: Painter?,
    private val text: String?,
    private val textColor: Color,
    private val textStyle: TextStyle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(modifier = modifier, contentAlignment = Alignment.BottomEnd) {
            // Remembered so the same interaction source, and its ripple state, survives
            // recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .testTag(AvatarTestTags.AVATAR)
                    .clip(if (badgePainter != null) CircleBadgeShape else CircleShape)
                    .shadow(elevation)
                    .background(background)
                    .size(size)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        enabled = onClick != null,
                        onClick = { onClick?.invoke() }),
                contentAlignment = Alignment.Center
            ) {
                // The painter takes precedence; the text is used only when painter is null.
                if (painter != null) {
                    Image(
                        painter = painter, contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Text(
                        text = text?.firstOrNull()?.toString() ?: "",
                        color = textColor,
                        style = textStyle,
                    )
                }
            }

            if (badgePainter != null) {
                Image(
                    painter = badgePainter, contentDescription = null,
                    modifier = Modifier
                        .size(YooTheme.dimens.avatarBadgeSize)
                        .offset(YooTheme.dimens.avatarBadgeOffset, YooTheme.dimens.avatarBadgeOffset),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(
                        color = YooTheme.colors.theme.icon.symbolTint,
                        blendMode = BlendMode.SrcIn
                    )
                )
            }
        }
    }
}
