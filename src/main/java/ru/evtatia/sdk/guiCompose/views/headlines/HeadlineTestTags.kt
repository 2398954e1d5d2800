/*
 * Holds fixed string tags naming a headline's root, text, action and icon parts.
 */
package ru.evtatia.sdk.guiCompose.views.headlines

internal object HeadlineTestTags {
    const val HEADLINE_ROOT = "Headline.root"
    const val HEADLINE_TEXT = "Headline.text"
    const val HEADLINE_ACTION = "Headline.action"
    const val HEADLINE_ICON = "Headline.icon"
}
