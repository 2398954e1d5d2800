package ru.evtatia.sdk.guiCompose.views.tooltip

/** Where a tooltip's arrow points: up to the view above it or down to the view below. */
enum class TooltipDirection {
    Top, Bottom
}
