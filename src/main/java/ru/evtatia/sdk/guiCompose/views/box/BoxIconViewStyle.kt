/*
 * Maps each tile style to a pair of theme colors: Tint puts inverse text on the tint color, and
 * Inverse puts primary text on a card background. The getters are composable because they read
 * YooTheme.
 */
package ru.evtatia.sdk.guiCompose.views.box

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Style of BoxIconView.
 */
enum class BoxIconViewStyle {
    Tint,
    Inverse;

    /**
     * Color of text.
     */
    internal val textColor: Color
        @Composable
        get() = when (this) {
            Tint -> YooTheme.colors.type.inverse
            Inverse -> YooTheme.colors.type.primary
        }

    /**
     * Color of background.
     */
    internal val backgroundColor: Color
        @Composable
        get() = when (this) {
            Tint -> YooTheme.colors.theme.tint
            Inverse -> YooTheme.colors.background.card
        }
}
