/*
 * Draws a fixed-size bank card preview in two variants: one with a painter stretched over the
 * card, one with a plain background color. Both take their size and corner radius from theme
 * dimensions and pass the optional logo, number, caption and loading flag to a shared content
 * composable. That composable draws each element only when it is given: the logo at top-left, the
 * masked number at center-right, the caption at bottom-left and a spinner in the center.
 */
package ru.evtatia.sdk.guiCompose.views.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.util.formatCardNumberWithDotMask

/**
 * Fixes only the logo's height, so logos of different widths all line up at the same height.
 */
private val bankLogoHeight = 24.dp

@Composable
fun CardDetailsView(
    backgroundPainter: Painter,
    modifier: Modifier = Modifier,
    textColor: Color = YooTheme.colors.type.primary,
    cardNumber: String? = null,
    caption: String? = null,
    bankLogo: Painter? = null,
    loading: Boolean = false
) {
    // The caller's modifier comes first and the theme size is added after it, so every card has
    // the same dimensions.
    Card(
        modifier = modifier.size(YooTheme.dimens.cardViewWidth, YooTheme.dimens.cardViewHeight),
        shape = RoundedCornerShape(YooTheme.dimens.radiusCard),
        elevation = 0.dp
    ) {
        // FillBounds stretches the painter to the card's exact size, so its aspect ratio is not
        // kept.
        Image(
            painter = backgroundPainter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // Called after the image so the text, logo and spinner are drawn on top of the background.
        CardDetailsContent(textColor, cardNumber, caption, bankLogo, loading)
    }
}
@Composable
fun CardDetailsView(
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    textColor: Color = YooTheme.colors.type.primary,
    cardNumber: String? = null,
    caption: String? = null,
    bankLogo: Painter? = null,
    loading: Boolean = false
) {
    // Here the color goes to the Card itself instead of an image layer, and the same shared
    // content follows.
    Card(
        modifier = modifier
            .size(YooTheme.dimens.cardViewWidth, YooTheme.dimens.cardViewHeight),
        shape = RoundedCornerShape(YooTheme.dimens.radiusCard),
        backgroundColor = backgroundColor,
        elevation = 0.dp
    ) {

        CardDetailsContent(textColor, cardNumber, caption, bankLogo, loading)
    }
}

@Composable
internal fun CardDetailsContent(
    textColor: Color = YooTheme.colors.type.primary,
    cardNumber: String? = null,
    caption: String? = null,
    bankLogo: Painter? = null,
    loading: Boolean = false
) {
    // The Box has no size modifier of its own, so the alignments below place children within the
    // space the enclosing Card gives it.
    Box(Modifier) {
        // The logo is drawn as an Icon tinted with textColor, so its own colors are replaced by
        // that one color.
        bankLogo?.let {
            Icon(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = YooTheme.dimens.spaceS, top = YooTheme.dimens.spaceS)
                    .height(bankLogoHeight),
                painter = it,
                tint = textColor,
                contentDescription = null
            )
        }
        // The raw number goes through formatCardNumberWithDotMask; callers pass it unformatted.
        cardNumber?.let {
            Text(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = YooTheme.dimens.spaceS),
                text = formatCardNumberWithDotMask(it),
                style = YooTheme.typography.bodyMedium.copy(color = textColor)
            )
        }
        caption?.let {
            Text(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = YooTheme.dimens.spaceS, bottom = YooTheme.dimens.spaceS),
                text = it,
                style = YooTheme.typography.caption1.copy(color = textColor)
            )
        }
        // The spinner is drawn on top of any number or caption already shown, and uses the theme
        // tint instead of textColor.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = YooTheme.colors.theme.tint
            )
        }
    }
}
