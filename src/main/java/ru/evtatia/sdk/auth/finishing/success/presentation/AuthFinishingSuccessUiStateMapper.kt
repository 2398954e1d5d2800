/*
 * Converts each domain state of the success flow into its matching UI state. Failures are turned
 * into display text through the resource mapper. Access tokens and application info are copied
 * across unchanged.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal fun AuthFinishingSuccess.State.mapToUiState(resourceMapper: ResourceMapper): AuthFinishingSuccessUiState {
    // This when has no else branch, so it must cover every State subtype, and adding a subtype
    // breaks compilation until it is mapped here.
    return when (this) {
        is AuthFinishingSuccess.State.ErrorAcquire -> AuthFinishingSuccessUiState.Error.ErrorAcquire(
            failure = resourceMapper.map(failure)
        )

        is AuthFinishingSuccess.State.ErrorAccount -> AuthFinishingSuccessUiState.Error.ErrorAccount(
            accessToken = accessToken,
            failure = resourceMapper.map(failure)
        )

        is AuthFinishingSuccess.State.Content -> AuthFinishingSuccessUiState.Content(
            applicationInfo = applicationInfo
        )

        is AuthFinishingSuccess.State.Progress -> AuthFinishingSuccessUiState.Progress
    }
}
