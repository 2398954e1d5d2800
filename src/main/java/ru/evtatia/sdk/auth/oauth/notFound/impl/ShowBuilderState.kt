/*
 * Wraps the business logic as a no-argument suspend function that passes the builder's current
 * content state to showState and returns the resulting action.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.march.Out

internal class ShowBuilderState(
    private val logic: OauthNotFoundBusinessLogic,
    private val builder: Out.Builder<OauthNotFound.State.Content, OauthNotFound.Action>
) : suspend () -> OauthNotFound.Action {

    override suspend fun invoke(): OauthNotFound.Action {
        return with(logic) {
            showState(builder.state)
        }
    }
}
