/*
 * Declares the contract of the phone-entry screen: the states the business logic moves between,
 * the actions from the screen and from the phone-set request, and the effects the screen reacts
 * to.
 */
package ru.evtatia.sdk.auth.phone.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

/** The phone number of an auth process, with its country. */
object PhoneEnter {

    sealed class State {
        /**
         * The logic keeps this state on every action and only waits for the next one.
         */
        data object PreLoad : State()
        /**
         * phone is filled when Content is rebuilt from Loading, so the sent number stays on
         * screen.
         */
        data class Content(val selectedCountry: CountryCallingCode, val phone: String? = null) : State()
        /**
         * Wraps the Content while the countries list is open, so selecting or closing returns to
         * it.
         */
        data class Dialog(val content: Content) : State()
        /**
         * Set while the phone request runs; it keeps the number and country to rebuild Content
         * afterwards.
         */
        data class Loading(val selectedCountry: CountryCallingCode, val phone: String) : State()
    }

    sealed class Action {
        data object ShowCountries : Action()
        data class SelectCountry(val country: CountryCallingCode) : Action()
        data object CloseDialog : Action()
        data object OpenIdentificationInfo : Action()
        /**
         * time is the deadline compared with now; a null time skips the expiry check.
         */
        data class CheckExpiration(
            val processType: ProcessType,
            val processId: String,
            val time: OffsetDateTime?,
            val phone: String,
        ) : Action()
        data object RestartProcess : Action()
        data class PhoneSetSuccess(val process: RegistrationProcess) : Action()
        data class PhoneSetFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowCountries(val selectedCountry: CountryCallingCode) : Effect()
        data class ShowError(val failure: Failure) : Effect()
        data object ShowExpireDialog : Effect()
        data object OpenIdentificationInfo : Effect()
        data object RestartProcess : Effect()
        data class ShowNextStep(val process: RegistrationProcess) : Effect()
    }
}
