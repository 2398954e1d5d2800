/*
 * Sends the phone number through the registration repository and folds the result into
 * PhoneSetSuccess with the process, or PhoneSetFailure, for PhoneEnterBusinessLogic.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter.Action

internal interface PhoneEnterInteractor {
    suspend fun setPhone(processId: String, phone: String): Action
}

internal class PhoneEnterInteractorImpl(private val repository: RegistrationV2Repository) : PhoneEnterInteractor {

    /**
     * A failure that already is a Failure passes unchanged; any other throwable is wrapped in
     * TechnicalFailure.
     */
    override suspend fun setPhone(processId: String, phone: String): Action =
        repository.phoneSet(processId, phone).fold(
            onSuccess = { Action.PhoneSetSuccess(it) },
            onFailure = { Action.PhoneSetFailure(it as? Failure ?: TechnicalFailure(it)) }
        )
}
