package ru.evtatia.sdk.auth.oauth.failure

/** The sign-in through a social account failed: the screen shows only its content. */
object OauthFailure {

    sealed class State {
        data object Content : State()
    }
}
