/*
 * Suspend callback that casts its action to LoginFailure, wraps that failure in a ShowFailure
 * effect, and emits it through showEffect; any other action type throws ClassCastException.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound

internal class ShowLoginFailureEffect(
    private val logic: OauthNotFoundBusinessLogic,
    private val action: OauthNotFound.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        with(logic) {
            showEffect(OauthNotFound.Effect.ShowFailure((action as OauthNotFound.Action.LoginFailure).failure))
        }
    }
}
