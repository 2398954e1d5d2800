package ru.evtatia.sdk.auth.qrAuth.failure

/** The sign-in by QR code failed: the screen shows only its content. */
object QrAuthFailureContract {

    sealed class State {
        data object Content : State()
    }
}
