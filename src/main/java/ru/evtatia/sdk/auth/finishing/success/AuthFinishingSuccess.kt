/*
 * Declares the states, actions and effects of the final step after a successful sign-in: acquiring
 * the access token, loading the requesting application's info, and letting the user grant or
 * reject access.
 */
package ru.evtatia.sdk.auth.finishing.success

import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.model.Failure

/** The sign-in succeeded: acquire the access token, show what the application asks for, grant or reject. */
object AuthFinishingSuccess {

    sealed class State {
        data object Progress : State()
        data class Content(val applicationInfo: ApplicationInfo, val accessToken: String) : State()
        /**
         * Acquiring the token failed, so there is no token to keep; a new attempt starts again
         * with Acquire.
         */
        data class ErrorAcquire(val failure: Failure) : State()
        /**
         * The token was acquired but the application info failed; the token is kept so that
         * LoadApplicationInfo can try again without acquiring a new one.
         */
        data class ErrorAccount(val accessToken: String, val failure: Failure) : State()
    }

    sealed class Action {
        data class Acquire(val processId: String) : Action()
        data class AcquireSuccess(val accessToken: String) : Action()
        data class AcquireFailure(val failure: Failure) : Action()
        /**
         * Lets the info be loaded again for a token already held, without repeating Acquire.
         */
        data class LoadApplicationInfo(val accessToken: String) : Action()
        data class LoadApplicationInfoSuccess(val applicationInfo: ApplicationInfo, val accessToken: String) : Action()
        data class LoadApplicationInfoFailure(val accessToken: String, val failure: Failure) : Action()
        data object Access : Action()
        data object Reject : Action()
    }

    sealed class Effect {
        data class Success(val accessToken: String) : Effect()
        data object Rejected : Effect()
    }
}
