/*
 * Supplies the content slot for a Coil SubcomposeAsyncImage and picks what to draw from the
 * painter's current load state. Both branches draw at the theme's large avatar size, clipped to a
 * circle with crop scaling, so the avatar keeps the same footprint whether or not the image has
 * loaded.
 */
package ru.evtatia.sdk.auth.passport.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme

// Avatar content: the loaded picture, otherwise a tinted placeholder icon
internal val profileAvatarLambda: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    if (painter.state is AsyncImagePainter.State.Success) {
        // Only the Success state uses the remote painter. Empty, Loading and Error all fall
        // through to the placeholder.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(YooTheme.dimens.avatarLargeSize)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
    } else {
        // The Box has no size of its own, so its surfaceGhost background takes its bounds from the
        // child image.
        Box(
            modifier = Modifier.background(YooTheme.colors.theme.icon.surfaceGhost),
            contentAlignment = Alignment.TopStart
        ) {
            // The local drawable is tinted with symbolTint, so the placeholder follows the theme
            // colors.
            Image(
                painter = painterResource(R.drawable.ic_contact_l),
                contentDescription = null,
                modifier = Modifier
                    .size(YooTheme.dimens.avatarLargeSize)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(YooTheme.colors.theme.icon.symbolTint)
            )
        }
    }
}
