package ru.evtatia.sdk.auth.auxToken.presentation

import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue
import ru.evtatia.sdk.auth.utils.ResourceMapper

/**
 * Maps business logic [State] to [AuxTokenIssueUiState] (screen state of presentation layer).
 *
 * @param resourceMapper string resources mapper.
 *
 * @return screen state.
 */
internal fun AuxTokenIssue.State.mapToUiState(resourceMapper: ResourceMapper): AuxTokenIssueUiState =
    when (this) {
        is AuxTokenIssue.State.AuxAuthorizationInfo -> AuxTokenIssueUiState.Content(
            account = account,
            applicationInfo = applicationInfo,
            isIssuingToken = false
        )

        is AuxTokenIssue.State.AuxAuthorizationInfoError -> AuxTokenIssueUiState.Error(resourceMapper.map(failure))
        is AuxTokenIssue.State.LoadingAuxAuthorizationInfo -> AuxTokenIssueUiState.Progress
        is AuxTokenIssue.State.IssuingToken -> AuxTokenIssueUiState.Content(
            account = account,
            applicationInfo = applicationInfo,
            isIssuingToken = true
        )
    }
