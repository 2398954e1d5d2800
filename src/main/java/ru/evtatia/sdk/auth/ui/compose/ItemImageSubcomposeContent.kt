/*
 * Renders content for a Coil SubcomposeAsyncImage by branching on the painter's load state. The
 * lambda reads painter from its receiver, so it only runs as a SubcomposeAsyncImageScope
 * extension. Both branches use the medium icon size.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme

// Shows the loaded image, otherwise a tinted contact placeholder icon.
internal val ItemImageSubcomposeContent: @Composable SubcomposeAsyncImageScope.() -> Unit = {
    when {
        // Only Success shows the loaded image; Loading, Empty and Error all fall to the
        // placeholder branch.
        painter.state is AsyncImagePainter.State.Success -> {
            // Crop fills the square before clipping, so non-square images show no gaps inside the
            // circle.
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(YooTheme.dimens.iconViewMediumSize)
                    .clip(CircleShape),
            )
        }

        else -> {
            // The Box takes its size from the image and is not clipped, so the surfaceGhost fill
            // covers that whole square.
            Box(
                modifier = Modifier.background(
                    color = YooTheme.colors.theme.icon.surfaceGhost,
                )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_contact_l),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(YooTheme.colors.theme.icon.symbolTint),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(YooTheme.dimens.iconViewMediumSize)
                        .clip(CircleShape),
                )
            }
        }
    }
}
