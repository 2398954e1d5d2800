package ru.evtatia.sdk.auth.waitConfirm

import org.threeten.bp.OffsetDateTime

/** Too many attempts: wait until [State.Content.estimation] before the next one. */
object WaitConfirmation {

    sealed class State {
        data class Content(val estimation: OffsetDateTime) : State()
    }

    sealed class Action {
        data object Close : Action()
    }

    sealed class Effect {
        data object Close : Effect()
    }
}
