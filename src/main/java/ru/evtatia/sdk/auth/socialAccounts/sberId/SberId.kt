package ru.evtatia.sdk.auth.socialAccounts.sberId

/** Sign-in through Sber ID: the screen opens its app and waits for the answer. */
object SberId {

    sealed class State {
        data object Empty : State()
        data object Waiting : State()
    }

    sealed class Action {
        data object Open : Action()
        data object Cancel : Action()
    }

    sealed class Effect {
        data object Open : Effect()
        data object OpenSberDialog : Effect()
        data object Finish : Effect()
    }
}
