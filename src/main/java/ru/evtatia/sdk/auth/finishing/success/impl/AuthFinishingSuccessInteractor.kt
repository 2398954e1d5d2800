package ru.evtatia.sdk.auth.finishing.success.impl

import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.Action
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.State

/** Acquires the access token of a finished process (AcquireSuccess/AcquireFailure) and loads the info of the
 * application that asks for access (LoadApplicationInfoSuccess/LoadApplicationInfoFailure). */
internal interface AuthFinishingSuccessInteractor {
    suspend fun acquire(processId: String): Action
    suspend fun loadApplicationInfo(accessToken: String): Action
}

internal fun interface AuthFinishingAnalyticsLogger {
    operator fun invoke(state: State, action: Action)
}
