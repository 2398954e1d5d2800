/*
 * Maps the two chip styles to colours from the current theme. Each getter is composable because it
 * reads YooTheme, so the colours follow the light or dark palette in use.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** Chip view styles: tinted, or inverse (white, on a tinted surface). */
enum class ChipViewStyle {

    /**
     * Tint is a tinted chip with inverse text. Inverse is a white chip with tinted text, for use
     * on a tinted surface.
     */
    Tint, Inverse;

    internal val textColor: Color
        @Composable get() = when (this) {
            Tint -> YooTheme.colors.type.inverse
            Inverse -> YooTheme.colors.theme.tint
        }

    internal val disabledTextColor: Color
        @Composable get() = when (this) {
            Tint -> YooTheme.colors.type.disable
            Inverse -> YooTheme.colors.type.ghostInverse
        }

    internal val backgroundColor: Color
        @Composable get() = when (this) {
            Tint -> YooTheme.colors.theme.tint
            Inverse -> YooTheme.colors.background.white
        }

    /**
     * Disabled chips use the ripple colours as fill. Tint uses actionRipple and Inverse uses
     * actionRippleInverse.
     */
    internal val disabledBackgroundColor: Color
        @Composable get() = when (this) {
            Tint -> YooTheme.colors.background.actionRipple
            Inverse -> YooTheme.colors.background.actionRippleInverse
        }
}
