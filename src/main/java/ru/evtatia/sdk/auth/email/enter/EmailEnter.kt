/*
 * Declares the states, actions and effects of the e-mail entry screen, which
 * EmailEnterBusinessLogic reduces. Content holds the typed address and whether it passed
 * validation. Loading wraps that content while the address is being set on the process, and the
 * reply returns as EmailSetSuccess or EmailSetFailure.
 */
package ru.evtatia.sdk.auth.email.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

/** The e-mail address of an auth process. */
object EmailEnter {

    sealed class State {
        /**
         * emailIsValid is computed from the trimmed address; error holds the server's rejection of
         * the address until it is edited.
         */
        data class Content(
            val email: String = "",
            val emailIsValid: Boolean = false,
            val error: ProcessError? = null,
        ) : State()
        /**
         * Keeps the content so that it can be restored when the reply comes or when another action
         * interrupts.
         */
        data class Loading(val content: Content) : State()
    }

    sealed class Action {
        data class ChangeEmail(val email: String) : Action()
        /**
         * Also the submit trigger; a null expirationTime counts as not expired.
         */
        data class CheckExpiration(
            val processType: ProcessType,
            val processId: String,
            val expirationTime: OffsetDateTime?,
        ) : Action()
        data object RestartProcess : Action()
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action()
        data class EmailSetSuccess(val process: RegistrationProcess) : Action()
        data class EmailSetFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowFailure(val failure: Failure) : Effect()
        data object ShowExpireDialog : Effect()
        data class ShowNextStep(val process: RegistrationProcess) : Effect()
        data object RestartProcess : Effect()
    }
}
