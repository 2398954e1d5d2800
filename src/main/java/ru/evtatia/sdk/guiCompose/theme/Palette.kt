package ru.evtatia.sdk.guiCompose.theme

/** The colours of the light and the dark theme. */
data class Palette(
    val light: YooColors,
    val dark: YooColors,
)
