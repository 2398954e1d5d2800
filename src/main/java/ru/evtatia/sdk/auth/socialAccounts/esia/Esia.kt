package ru.evtatia.sdk.auth.socialAccounts.esia

/** Sign-in through ESIA (Gosuslugi): the screen opens its page and waits for the answer, or is cancelled. */
object Esia {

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
        data object Finish : Effect()
    }
}
