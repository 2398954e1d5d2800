package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

/** Sends the failure screen effect with the failure of the [QrAuthInfo.Action.AcceptFailure] action. */
class ShowFailureEffectLambda(
    private val logic: QrAuthInfoBusinessLogic,
    private val action: QrAuthInfo.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        val function = logic.showEffect
        val failure = (action as QrAuthInfo.Action.AcceptFailure).failure
        val screen = QrAuthInfo.Effect.ShowFailureScreen(failure)
        function.invoke(screen)
    }
}
