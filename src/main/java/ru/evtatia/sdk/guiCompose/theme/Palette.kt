package ru.evtatia.sdk.guiCompose.theme

/** The colours of the light and the dark theme. */
data class Palette(
    val light: YooColors,
    val dark: YooColors,
) {
    companion object {
        /** The older names of the two themes' colours. */
        operator fun invoke(colorsLight: YooColors, colorsDark: YooColors) = Palette(colorsLight, colorsDark)
    }
}
