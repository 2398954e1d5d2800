/*
 * Builds the RuntimeViewModel for the auxiliary token flow under the FEATURE name. Its first Out
 * starts in LoadingAuxAuthorizationInfo and asks the interactor for the info, using an
 * IssueAuxToken built from the factory's token, scopes and client id. Later actions go to a new
 * AuxTokenIssueBusinessLogic that shares the same interactor.
 */
package ru.evtatia.sdk.auth.auxToken.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxTokenScope
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** The view model of an auxiliary token for [authCenterClientId]: it starts by loading the application's info. */
internal class AuxTokenIssueViewModelFactory(
    private val interactor: AuxTokenIssueInteractor,
    private val accessToken: String,
    private val scopes: List<AuxTokenScope>,
    private val authCenterClientId: String,
) : ViewModelProvider.Factory {

    /**
     * create ignores modelClass and always returns this RuntimeViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<AuxTokenIssue.State, AuxTokenIssue.Action, AuxTokenIssue.Effect>(
            FEATURE,
            {
                Out(AuxTokenIssue.State.LoadingAuxAuthorizationInfo) {
                    input { showState(state) }
                    // The token, scopes and client id come from the factory's constructor, so
                    // every action in the flow reuses those values.
                    input { interactor.info(AuxTokenIssue.Action.IssueAuxToken(accessToken, scopes, authCenterClientId)) }
                }
            },
            { AuxTokenIssueBusinessLogic(showState, showEffect, interactor) }
        ) as T

    companion object {
        private const val FEATURE = "AuxTokenIssue"
    }
}
