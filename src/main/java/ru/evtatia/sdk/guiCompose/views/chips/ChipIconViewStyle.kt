/*
 * Two-style version of the chip palette with text and background colors only, no icon colors. Each
 * value matches the same-named constant in ChipIconLargeViewStyle; for example, InverseTint gives
 * tint text on tintCard, and actionRipple when disabled.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Chip view styles
 */
enum class ChipIconViewStyle {

    /**
     * The when in each getter is exhaustive, so a new constant must be added to all four getters.
     */
    InverseTint, InverseDark;

    @Composable
    internal fun getTextColor(): Color {
        return when (this) {
            InverseTint -> YooTheme.colors.theme.tint
            InverseDark -> YooTheme.colors.background.black
        }
    }

    @Composable
    internal fun getDisabledTextColor(): Color {
        return when (this) {
            InverseTint -> YooTheme.colors.type.disable
            InverseDark -> YooTheme.colors.type.ghostInverse
        }
    }

    @Composable
    internal fun getBackgroundColor(): Color {
        return when (this) {
            InverseTint -> YooTheme.colors.theme.tintCard
            InverseDark -> YooTheme.colors.background.white
        }
    }

    @Composable
    internal fun getDisabledBackgroundColor(): Color {
        return when (this) {
            InverseTint -> YooTheme.colors.background.actionRipple
            InverseDark -> YooTheme.colors.background.actionRippleInverse
        }
    }
}
