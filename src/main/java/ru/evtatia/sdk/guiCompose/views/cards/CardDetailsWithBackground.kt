/*
 * Holds a background painter plus card display values; invoking the instance as a composable emits
 * the background image sized to fill its parent, then the same CardDetailsContent call used
 * without a background.
 */
package ru.evtatia.sdk.guiCompose.views.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Card details drawn over a full-size background image.
 */
internal class CardDetailsWithBackground(
    private val backgroundPainter: Painter,
    private val contentColor: Color,
    private val cardNumber: String?,
    private val cardExpiryDate: String?,
    private val bankPainter: Painter?,
    private val isProgress: Boolean
) {

    @Composable
    operator fun invoke() {
        Image(
            painter = backgroundPainter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
        // Emitted after the image, so in an overlapping parent such as a Box the details draw
        // above the background.
        CardDetailsContent(
            textColor = contentColor,
            cardNumber = cardNumber,
            caption = cardExpiryDate,
            bankLogo = bankPainter,
            loading = isProgress
        )
    }
}
