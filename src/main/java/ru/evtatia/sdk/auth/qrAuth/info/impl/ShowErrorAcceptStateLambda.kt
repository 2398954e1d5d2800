/*
 * Adapts a business logic object and an output builder into a parameterless suspend function that
 * hands the builder's error-accept state to showState.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.march.Out

/** Shows the accept error state held by the builder. */
class ShowErrorAcceptStateLambda(
    private val logic: QrAuthInfoBusinessLogic,
    private val builder: Out.Builder<QrAuthInfo.State.ErrorAccept, QrAuthInfo.Action>
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val function = logic.showState
        // The state is read on each invocation, not captured at construction.
        val state = builder.state
        return function.invoke(state)
    }
}
