package ru.evtatia.sdk.guiCompose.views.listItems.constructor

/** How a list item's text reads: primary (the main line) or secondary (a quieter line). */
enum class TextType {
    PRIMARY, SECONDARY
}
