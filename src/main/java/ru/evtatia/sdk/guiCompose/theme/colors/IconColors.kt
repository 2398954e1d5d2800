/*
 * Holds the colours an icon draws with: a surface group (tint, fade, ghost, inverse) for its
 * background and a symbol group (default, tint, fade, inverse) for the glyph. Omitted fields are
 * derived from the tint of their own group or set to white. The companion presets give every field
 * explicitly, so none of these defaults apply to them.
 */
package ru.evtatia.sdk.guiCompose.theme.colors

import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.getTintFade

/**
 * symbolFade derives from symbolTint, not symbolDefault, so setting only symbolDefault leaves the
 * tint and fade Unspecified. The secondary constructor sets no surfaceFade or surfaceGhost, so
 * both come from thumbTint, and both inverse colours stay white.
 */
public data class IconColors(
    val surfaceTint: Color = Color.Unspecified,
    val surfaceFade: Color = surfaceTint.getTintFade(),
    val surfaceGhost: Color = surfaceTint.copy(alpha = 0.15f),
    val surfaceInverse: Color = Color.White,

    val symbolDefault: Color = Color.Unspecified,
    val symbolTint: Color = Color.Unspecified,
    val symbolFade: Color = symbolTint.getTintFade(),
    val symbolInverse: Color = Color.White
) {
    /** The older names: the icon's [thumbTint] surface, [backgroundPrimary] tinted symbol, [tintInvariableLight] default symbol and [textLinkHover] faded symbol. */
    public constructor(thumbTint: Color, backgroundPrimary: Color, tintInvariableLight: Color, textLinkHover: Color) :
        this(surfaceTint = thumbTint, symbolTint = backgroundPrimary, symbolDefault = tintInvariableLight, symbolFade = textLinkHover)

    public companion object {
        public val defaultColorsLight: IconColors = IconColors(
            surfaceTint = Color(0xFF8B3FFD),
            surfaceFade = Color(0xFFB08EE4),
            surfaceGhost = Color(0x268B3FFD),
            surfaceInverse = Color(0xFFFFFFFF),
            symbolDefault = Color(0xFF8B3FFD),
            symbolTint = Color(0xFF8B3FFD),
            symbolFade = Color(0xFFB08EE4),
            symbolInverse = Color(0xFFFFFFFF),
        )

        // Holds the same values as defaultColorsLight, field for field.
        public val defaultColorsDark: IconColors = IconColors(
            surfaceTint = Color(0xFF8B3FFD),
            surfaceFade = Color(0xFFB08EE4),
            surfaceGhost = Color(0x268B3FFD),
            surfaceInverse = Color(0xFFFFFFFF),
            symbolDefault = Color(0xFF8B3FFD),
            symbolTint = Color(0xFF8B3FFD),
            symbolFade = Color(0xFFB08EE4),
            symbolInverse = Color(0xFFFFFFFF),
        )
    }
}
