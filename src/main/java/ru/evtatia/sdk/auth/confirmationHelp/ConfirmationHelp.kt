package ru.evtatia.sdk.auth.confirmationHelp

/** Help on not receiving the confirmation code: the screen shows only its content. */
object ConfirmationHelp {

    sealed class State {
        data object Content : State()
    }
}
