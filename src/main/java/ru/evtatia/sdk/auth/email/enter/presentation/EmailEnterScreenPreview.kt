/*
 * Renders EmailEnterScreen in the IDE preview with an empty, invalid, idle, error-free Content
 * state, previewConfigDefault, null and false for other values, and no-op lambdas.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.ui.compose.previewConfigDefault

@Composable
@Preview(showBackground = true)
private fun EmailEnterScreenPreview() {
    // remember keeps one Channel across preview recompositions instead of creating a new one each
    // time.
    EmailEnterScreen(
        EmailEnterUiState.Content(
            isProgress = false,
            email = "",
            emailIsValid = false,
            offersIsChecked = false,
            error = null
        ),
        remember { Channel() },
        previewConfigDefault,
        null,
        false,
        null,
        {},
        {},
        {}
    )
}
