/*
 * Constant test tag strings that identify the text input's root, field, error and action elements.
 */
package ru.evtatia.sdk.guiCompose.views.form

object TextInputViewTestTags {

    const val TEXT_INPUT_ROOT = "TextInputView.root"
    const val TEXT_INPUT_FIELD = "TextInputView.field"
    const val TEXT_INPUT_ERROR = "TextInputView.error"
    const val TEXT_INPUT_ACTION = "TextInputView.action"

}
