/*
 * Converts the contract state into screen UI state. The when lists just the Content branch, which
 * passes the given failure through unchanged.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.presentation

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureContract

internal fun QrAuthFailureContract.State.mapToUiState(
    failure: Failure?
): QrAuthFailureUiState.Content = when (this) {
    is QrAuthFailureContract.State.Content -> QrAuthFailureUiState.Content(failure)
}
