/*
 * Suspend callback that casts its action to EnrollmentSuccess, wraps the process in a ShowNextStep
 * effect, and emits it through showEffect; any other action type throws ClassCastException.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound

internal class ShowNextStepEffect(
    private val logic: OauthNotFoundBusinessLogic,
    private val action: OauthNotFound.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        with(logic) {
            showEffect(OauthNotFound.Effect.ShowNextStep((action as OauthNotFound.Action.EnrollmentSuccess).process))
        }
    }
}
