/*
 * Maps each of four chip styles to theme colors for text, icon and background, each with an
 * enabled and a disabled variant. Every getter is composable because it reads YooTheme.colors, so
 * it can only be called during composition.
 */
package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Chip view styles
 */
enum class ChipIconLargeViewStyle {

    /**
     * Each getter uses an exhaustive when over these constants, so adding one forces a branch in
     * all six getters.
     */
    Tint, FadeTint, InverseTint, InverseDark;

    @Composable
    internal fun getTextColor(): Color {
        return when (this) {
            Tint -> YooTheme.colors.type.inverse
            FadeTint -> YooTheme.colors.theme.tint
            // FadeTint and InverseTint share text and icon colors and differ only in background:
            // tintGhost versus tintCard.
            InverseTint -> YooTheme.colors.theme.tint
            InverseDark -> YooTheme.colors.background.black
        }
    }

    @Composable
    internal fun getDisabledTextColor(): Color {
        return when (this) {
            Tint,
            FadeTint,
            InverseTint -> YooTheme.colors.type.disable
            InverseDark -> YooTheme.colors.type.ghostInverse
        }
    }

    @Composable
    internal fun getIconColor(): Color {
        return when (this) {
            Tint -> YooTheme.colors.type.inverse
            FadeTint -> YooTheme.colors.theme.tint
            InverseTint -> YooTheme.colors.theme.tint
            // Only InverseDark gives the icon a different color from its text, symbolDefault
            // against background.black.
            InverseDark -> YooTheme.colors.theme.icon.symbolDefault
        }
    }

    @Composable
    internal fun getDisabledIconColor(): Color {
        return when (this) {
            Tint,
            FadeTint,
            InverseTint -> YooTheme.colors.type.disable
            InverseDark -> YooTheme.colors.type.ghostInverse
        }
    }

    @Composable
    internal fun getBackgroundColor(): Color {
        return when (this) {
            Tint -> YooTheme.colors.theme.tint
            FadeTint -> YooTheme.colors.theme.tintGhost
            InverseTint -> YooTheme.colors.theme.tintCard
            InverseDark -> YooTheme.colors.background.white
        }
    }

    @Composable
    internal fun getDisabledBackgroundColor(): Color {
        // Disabled backgrounds reuse the ripple colors, with the inverse ripple kept for
        // InverseDark alone.
        return when (this) {
            Tint,
            FadeTint,
            InverseTint -> YooTheme.colors.background.actionRipple
            InverseDark -> YooTheme.colors.background.actionRippleInverse
        }
    }
}
