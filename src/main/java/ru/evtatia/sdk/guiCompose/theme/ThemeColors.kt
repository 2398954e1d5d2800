package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import ru.evtatia.sdk.guiCompose.theme.colors.ButtonColors
import ru.evtatia.sdk.guiCompose.theme.colors.IconColors

data class ThemeColors(
    val tint: Color = Color(0xFF8B3FFD),
    val tintFade: Color = tint.getTintFade(),
    val tintGhost: Color = tint.copy(alpha = 0.15f),
    val tintBg: Color = Color(0xFFFFFFFF),
    val tintCard: Color = tint.copy(alpha = 0.08f),
    val tintSelection: Color = tint.copy(alpha = 0.3f),
    val tintTextInput: Color = tint,
    val button: ButtonColors = ButtonColors.defaultColorsLight,
    val icon: IconColors = IconColors.defaultColorsLight,
) {
    /** The older names: the label on the tint ([contralabel]) is the buttons' inverse text, [primaryDefault] the tinted background, [border] the text inputs' tint. */
    constructor(tint: Color, contralabel: Color, primaryDefault: Color, border: Color, buttonPrimary: ButtonColors, icon: IconColors) :
        this(tint = tint, tintBg = primaryDefault, tintTextInput = border, button = buttonPrimary.copy(textInverse = contralabel), icon = icon)

    companion object {
        val defaultColorsLight = ThemeColors()

        val defaultColorsDark = ThemeColors(
            tintBg = Color(0xFF000000),
            button = ButtonColors.defaultColorsDark,
            icon = IconColors.defaultColorsDark,
        )
    }
}

/** The faded form of a tint: the same hue at half the saturation and 90% of the brightness. */
fun Color.getTintFade(): Color {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(toArgb(), hsv)
    return Color.hsv(hsv[0], hsv[1] * 0.5f, hsv[2] * 0.9f, alpha)
}
