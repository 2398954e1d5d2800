package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

/** Loads the info of the QR auth process named by the [QrAuthInfo.Action.LoadInfo] action. */
class LoadInfoRetryLambda(
    private val logic: QrAuthInfoBusinessLogic,
    private val action: QrAuthInfo.Action
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val interactor = logic.interactor
        val processId = (action as QrAuthInfo.Action.LoadInfo).processId
        return interactor.loadInfo(processId)
    }
}
