/*
 * Maps each passport profile state to the UI state the screen shows. On a Content state it also
 * records on the shared result object whether the loaded account has an email.
 */
package ru.evtatia.sdk.auth.passport.presentation

import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.passport.PassportProfile
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal fun PassportProfile.State.mapToUiState(
    resourceMapper: ResourceMapper,
    resultData: ResultData
): PassportProfileUiState {
    return when (this) {
        is PassportProfile.State.Content -> {
            // This side effect runs on every Content mapping. A null email title counts as no
            // email, and a later mapping overwrites the flag.
            resultData.userHasEmail = account.email.title != null
            PassportProfileUiState.Content(account)
        }

        is PassportProfile.State.Error -> PassportProfileUiState.Error(resourceMapper.map(failure))
        is PassportProfile.State.BindingProcess,
        is PassportProfile.State.Loading,
        is PassportProfile.State.Init -> PassportProfileUiState.Progress
    }
}
