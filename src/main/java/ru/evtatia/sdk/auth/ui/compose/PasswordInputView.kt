/*
 * Shows a single-line password field built on TextInputView, with masking and the trailing icon
 * both driven by passwordVisible. The caller holds the text and the visibility flag; this view
 * only reports edits through onTextChange and icon taps through onIconClick, then redraws from the
 * new parameters.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.views.form.ActionOptions
import ru.evtatia.sdk.guiCompose.views.form.TextInputView

@Composable
fun PasswordInputView(
    text: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    error: String? = null,
    enabled: Boolean = true,
    passwordVisible: Boolean = false,
    onTextChange: (String) -> Unit,
    onIconClick: () -> Unit = {},
) {
    // ic_show_m is shown while the password is visible, ic_hide_m while it is masked.
    val iconRes = if (passwordVisible) painterResource(id = R.drawable.ic_show_m)
    else painterResource(id = R.drawable.ic_hide_m)
    // Holds a lambda, not a Boolean; keying remember on text rebuilds it on each edit, so it
    // returns false for "" and true for "a".
    val isTextNotEmpty = remember(text) { { text.isNotEmpty() } }
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
    // Masking changes only what is displayed; onTextChange still receives the real characters.
    val visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()

    // supportingText is passed on as helperText.
    TextInputView(
        text = text,
        onTextChange = onTextChange,
        modifier = modifier,
        label = label,
        placeholder = placeholder,
        helperText = supportingText,
        error = error,
        actionOptions = ActionOptions(iconRes, { onIconClick() }, isTextNotEmpty),
        enabled = enabled,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true
    )
}
