package ru.evtatia.sdk.auth.password.finish

/** The end of a password change: the new password is set, or the account has to sign in again with it. */
object PasswordFinish {

    sealed class State {
        data object Content : State()
        data object Login : State()
    }
}
