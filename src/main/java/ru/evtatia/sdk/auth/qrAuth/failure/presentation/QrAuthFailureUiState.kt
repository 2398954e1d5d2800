/*
 * Screen state whose single Content variant carries the nullable Failure that picks the title and
 * subtitle.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.presentation

import ru.evtatia.sdk.auth.api.model.Failure

internal sealed interface QrAuthFailureUiState {
    data class Content(val failure: Failure?) : QrAuthFailureUiState
}
