package ru.evtatia.sdk.two_fa.entryPoint

import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.exception.Failure

/** The start of the flow: asks the server which ways may confirm the process and opens the first. */
object EntryPoint {

    sealed class State {
        data class Init(val processId: String) : State()
        data class InitialError(val processId: String, val failure: Failure) : State()
    }

    sealed class Action {
        data class ContentLoaded(val sessionTypes: List<SessionType>) : Action()
        data class LoadFailed(val failure: Failure) : Action()
        data object Reload : Action()
    }

    sealed class Effect {
        data class ShowSession(val sessionTypes: List<SessionType>) : Effect()
    }
}
