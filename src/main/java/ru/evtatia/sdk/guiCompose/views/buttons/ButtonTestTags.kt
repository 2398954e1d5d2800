package ru.evtatia.sdk.guiCompose.views.buttons

/**
 * Test tag for button
 */
object ButtonTestTags{
    /**
     * Test tag for button
     */
    const val BUTTON = "Button.button"
    /**
     * Test tag for progress bar on button
     */
    const val PROGRESS = "Button.progress"
    /**
     * Test tag for button's text
     */
    const val TEXT = "Button.text"
}
