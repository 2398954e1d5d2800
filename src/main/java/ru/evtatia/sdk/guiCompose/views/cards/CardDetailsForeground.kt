/*
 * Holds card display values and, when the instance is called as a composable, passes them to
 * CardDetailsContent with no background of its own.
 */
package ru.evtatia.sdk.guiCompose.views.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Card details drawn without a background image.
 */
internal class CardDetailsForeground(
    private val contentColor: Color,
    private val cardNumber: String?,
    private val cardExpiryDate: String?,
    private val bankPainter: Painter?,
    private val isProgress: Boolean
) {

    @Composable
    operator fun invoke() {
        // Expiry date becomes the caption and isProgress the loading flag; nulls pass through
        // unchanged.
        CardDetailsContent(
            textColor = contentColor,
            cardNumber = cardNumber,
            caption = cardExpiryDate,
            bankLogo = bankPainter,
            loading = isProgress
        )
    }
}
