package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo

/** Loads the info of a QR sign-in process (LoadInfoSuccess/LoadInfoFailure) and accepts it (AcceptSuccess/AcceptFailure). */
interface QrAuthInfoInteractor {
    /**
     * Results come back as actions for the feature, success and failure alike.
     */
    suspend fun loadInfo(processId: String): QrAuthInfo.Action
    suspend fun accept(processId: String): QrAuthInfo.Action
}
