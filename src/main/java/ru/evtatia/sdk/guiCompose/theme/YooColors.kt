/*
 * Bundles the type, background and theme color groups into one value, with light and dark presets
 * built from each group's matching preset.
 */
package ru.evtatia.sdk.guiCompose.theme

/**
 * Each group defaults to its own no-argument constructor, so `YooColors()` needs no arguments.
 */
data class YooColors(
    val type: TypeColors = TypeColors(),
    val background: BackgroundColors = BackgroundColors(),
    val theme: ThemeColors = ThemeColors()
) {
    companion object {

        val defaultColorsLight = YooColors(
            type = TypeColors.defaultColorsLight,
            background = BackgroundColors.defaultColorsLight,
            theme = ThemeColors.defaultColorsLight
        )

        val defaultColorsDark = YooColors(
            type = TypeColors.defaultColorsDark,
            background = BackgroundColors.defaultColorsDark,
            theme = ThemeColors.defaultColorsDark
        )
    }
}
