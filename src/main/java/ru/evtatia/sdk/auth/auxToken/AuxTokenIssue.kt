/*
 * Defines the states, actions and effects of the auxiliary token flow that
 * AuxTokenIssueBusinessLogic reduces. Loading ends in either AuxAuthorizationInfo or
 * AuxAuthorizationInfoError. From AuxAuthorizationInfo, an IssueAuxToken action moves to
 * IssuingToken, and the issue's outcome reaches the host as an Effect.
 */
package ru.evtatia.sdk.auth.auxToken

import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxTokenScope
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.model.Failure

/** An application asks for an auxiliary token: its info is loaded, the user allows it and the token is issued. */
object AuxTokenIssue {

    sealed class State {
        data object LoadingAuxAuthorizationInfo : State()
        data class AuxAuthorizationInfo(val account: UserAccount, val applicationInfo: ApplicationInfo) : State()
        data class AuxAuthorizationInfoError(val failure: Failure) : State()
        /**
         * Keeps the account and application info, so a failed issue can return to
         * AuxAuthorizationInfo without reloading.
         */
        data class IssuingToken(val account: UserAccount, val applicationInfo: ApplicationInfo) : State()
    }

    sealed class Action {
        /**
         * Carries everything both repository calls need, so the same action drives both the info
         * load and the token issue.
         */
        data class IssueAuxToken(
            val accessToken: String,
            val scopes: List<AuxTokenScope>,
            val authCenterClientId: String
        ) : Action()
        data class AuxAuthorizationInfoSuccess(val account: UserAccount, val applicationInfo: ApplicationInfo) : Action()
        data class AuxAuthorizationInfoFailure(val failure: Failure) : Action()
        data class IssueAuxTokenSuccess(val token: String) : Action()
        data class IssueAuxTokenFailure(val failure: Failure) : Action()
    }

    /**
     * One-off outcomes for the host, emitted after the current state is shown.
     */
    sealed class Effect {
        data class AuxTokenIssued(val token: String) : Effect()
        data class AuxTokenIssueFailed(val failure: Failure) : Effect()
    }
}
