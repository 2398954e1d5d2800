/*
 * Holds the bubble text tag as one shared constant instead of a repeated literal.
 */
package ru.evtatia.sdk.guiCompose.views.bubbles

internal object BubbleTestTags {

    const val BUBBLE_TEXT = "Bubble.text"
}
