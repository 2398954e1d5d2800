/*
 * Holds the colours a button draws with: surfaces for filled, faded, ghost and inverse
 * backgrounds, and text colours for action, inverse and link labels. Any field left out is derived
 * from surfaceTint or set to white, so a single tint yields a full set.
 */
package ru.evtatia.sdk.guiCompose.theme.colors

import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.getTintFade

/**
 * Default parameters may read surfaceTint because it is declared first. Passing only surfaceTint
 * derives surfaceFade through getTintFade and surfaceGhost as that colour at 0.15 alpha. The
 * secondary constructor leaves surfaceGhost and both inverse colours to these defaults.
 */
public data class ButtonColors(
    val surfaceTint: Color = Color.Unspecified,
    val surfaceFade: Color = surfaceTint.getTintFade(),
    val surfaceGhost: Color = surfaceTint.copy(alpha = 0.15f),
    val surfaceInverse: Color = Color.White,

    val textAction: Color = Color.Unspecified,
    val textInverse: Color = Color.White,
    val textLink: Color = Color.Unspecified
) {
    /** The older names: the button's [default] and [pressed] surfaces, its [onFocused] text and its link [tint]. */
    public constructor(default: Color, onFocused: Color, pressed: Color, tint: Color) :
        this(surfaceTint = default, surfaceFade = pressed, textAction = onFocused, textLink = tint)

    public companion object {
        public val defaultColorsLight: ButtonColors = ButtonColors(
            surfaceTint = Color(0xFF8B3FFD),
            surfaceFade = Color(0xFFB08EE4),
            surfaceGhost = Color(0x268B3FFD),
            surfaceInverse = Color(0xFFFFFFFF),
            textAction = Color(0xFF8B3FFD),
            textInverse = Color(0xFFFFFFFF),
            textLink = Color(0xFF8B3FFD),
        )

        // Holds the same values as defaultColorsLight, field for field.
        public val defaultColorsDark: ButtonColors = ButtonColors(
            surfaceTint = Color(0xFF8B3FFD),
            surfaceFade = Color(0xFFB08EE4),
            surfaceGhost = Color(0x268B3FFD),
            surfaceInverse = Color(0xFFFFFFFF),
            textAction = Color(0xFF8B3FFD),
            textInverse = Color(0xFFFFFFFF),
            textLink = Color(0xFF8B3FFD),
        )
    }
}
