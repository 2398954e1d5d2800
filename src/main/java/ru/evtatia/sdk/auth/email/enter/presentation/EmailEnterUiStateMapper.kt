/*
 * Turns the domain EmailEnter.State into the EmailEnterUiState.Content the screen draws, leaving
 * offersIsChecked unset in both branches.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import ru.evtatia.sdk.auth.api.model.toFailure
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal fun EmailEnter.State.mapToUiState(resourceMapper: ResourceMapper): EmailEnterUiState.Content {
    return when (this) {
        is EmailEnter.State.Content -> {
            // A null error gives a null message; otherwise the error is converted with toFailure
            // and resourceMapper produces the text shown.
            val message = error?.let { resourceMapper.map(it.toFailure()) }
            EmailEnterUiState.Content(
                isProgress = false,
                email = email,
                emailIsValid = emailIsValid,
                error = message
            )
        }
        is EmailEnter.State.Loading -> {
            // Loading reads the email fields from its wrapped content, so the typed input stays
            // visible while progress shows, and any error is cleared.
            EmailEnterUiState.Content(
                isProgress = true,
                email = content.email,
                emailIsValid = content.emailIsValid,
                error = null
            )
        }
    }
}
