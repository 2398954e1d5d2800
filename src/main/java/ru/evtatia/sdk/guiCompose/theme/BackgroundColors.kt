/*
 * The screen's background, surface, divider, status and ripple colours, with a light set and a
 * dark set. The constructor defaults are the light theme, and the dark set starts from those
 * defaults and replaces only some fields.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color

data class BackgroundColors(
    val default: Color = Color(0xFFFFFFFF),
    val card: Color = Color(0xFFF2F3F5),
    val divider: Color = Color(0x1F000000),
    val border: Color = Color(0x1F000000),
    val ghost: Color = Color(0x0A000000),
    val tone: Color = Color(0xFFF7F7F7),
    val inverse: Color = Color(0xFF000000),
    val success: Color = Color(0xFF00B956),
    val alert: Color = Color(0xFFF5222D),
    val ghostAlert: Color = Color(0x1FF5222D),
    val actionRipple: Color = Color(0x1F000000),
    val actionRippleInverse: Color = Color(0x33FFFFFF),
    val white: Color = Color(0xFFFFFFFF),
    val black: Color = Color(0xFF000000),
    val cardInverse: Color = Color(0xFF1C1C1E),
    val iconBar: Color = Color(0xFFF2F3F5),
) {
    companion object {
        val defaultColorsLight = BackgroundColors()

        /**
         * Eleven of the sixteen fields are replaced here. success, alert, ghostAlert, white and
         * black keep their light values, so status colours and the fixed white and black look the
         * same in both themes.
         */
        val defaultColorsDark = BackgroundColors(
            default = Color(0xFF000000),
            card = Color(0xFF1C1C1E),
            divider = Color(0x1FFFFFFF),
            border = Color(0x1FFFFFFF),
            ghost = Color(0x0FFFFFFF),
            tone = Color(0xFF121212),
            inverse = Color(0xFFFFFFFF),
            actionRipple = Color(0x1FFFFFFF),
            actionRippleInverse = Color(0x1F000000),
            cardInverse = Color(0xFFF2F3F5),
            iconBar = Color(0xFF1C1C1E),
        )
    }
}
