package ru.evtatia.sdk.auth.finishing.failure

/** The sign-in could not be finished: close, or reach the support by e-mail or phone. */
object AuthFinishingFailure {

    sealed class State {
        data class Content(val showSupportButton: Boolean) : State()
    }

    sealed class Action {
        data object Confirm : Action()
        data object OpenContacts : Action()
        data object OpenEmail : Action()
        data object OpenPhone : Action()
    }

    sealed class Effect {
        data object Finish : Effect()
        data object ShowContactsDialog : Effect()
        data object SendEmail : Effect()
        data object CallPhone : Effect()
    }
}
