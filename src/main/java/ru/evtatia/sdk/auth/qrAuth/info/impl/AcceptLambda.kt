package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

/** Accepts the QR auth process named by the [QrAuthInfo.Action.Accept] action. */
class AcceptLambda(
    private val logic: QrAuthInfoBusinessLogic,
    private val action: QrAuthInfo.Action
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val interactor = logic.interactor
        val processId = (action as QrAuthInfo.Action.Accept).processId
        return interactor.accept(processId)
    }
}
