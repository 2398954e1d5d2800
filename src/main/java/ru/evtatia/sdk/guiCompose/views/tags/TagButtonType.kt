package ru.evtatia.sdk.guiCompose.views.tags

/** The look of a [TagButton]: filled with the tint, faded, outlined, or inverse (on a tinted surface). */
enum class TagButtonType {
    NORMAL, FADE, STROKE, INVERSE
}
