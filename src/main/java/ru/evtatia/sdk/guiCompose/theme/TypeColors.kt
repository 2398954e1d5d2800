/*
 * The kit's text colours for light and dark themes. The dark set is built from the light defaults
 * and changes only the fields whose shade must flip against a dark background.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color

data class TypeColors(
    val primary: Color = Color(0xFF000000),
    val secondary: Color = Color(0x99000000),
    val ghost: Color = Color(0x4D000000),
    val inverse: Color = Color(0xFFFFFFFF),
    val secondaryInverse: Color = Color(0x99FFFFFF),
    val ghostInverse: Color = Color(0x4DFFFFFF),
    val success: Color = Color(0xFF00B956),
    val alert: Color = Color(0xFFF5222D),
    val black: Color = Color(0xFF000000),
    val disable: Color = Color(0x33000000),
) {
    companion object {
        val defaultColorsLight = TypeColors()

        /**
         * Seven of the ten fields flip between black and white bases. success, alert and black are
         * not overridden, so they stay the same in both themes.
         */
        val defaultColorsDark = TypeColors(
            primary = Color(0xFFFFFFFF),
            secondary = Color(0x99FFFFFF),
            ghost = Color(0x4DFFFFFF),
            inverse = Color(0xFF000000),
            secondaryInverse = Color(0x99000000),
            ghostInverse = Color(0x4D000000),
            disable = Color(0x33FFFFFF),
        )
    }
}
