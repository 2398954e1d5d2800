package ru.evtatia.sdk.march

import kotlinx.coroutines.awaitCancellation

/**
 * What a business logic answers to an action: the new [state] and the [sources] that bring the next action
 * (the first one to return wins, the others are cancelled).
 */
class Out<out STATE, ACTION>(val state: STATE, val sources: List<suspend () -> ACTION>) {

    class Builder<STATE, ACTION>(val state: STATE) {
        internal val sources = mutableListOf<suspend () -> ACTION>()
    }

    companion object {
        operator fun <STATE, ACTION> invoke(state: STATE, block: Builder<STATE, ACTION>.() -> Unit): Out<STATE, ACTION> =
            Builder<STATE, ACTION>(state).apply(block).let { Out(it.state, it.sources.toList()) }
    }
}

/** Adds a source of the next action (e.g. `showState(state)` or an interactor call). */
fun <STATE, ACTION> Out.Builder<STATE, ACTION>.input(source: suspend () -> ACTION) {
    sources += source
}

/** Adds side work (e.g. `showEffect(...)`) that runs beside the inputs and never brings an action. */
fun <STATE, ACTION> Out.Builder<STATE, ACTION>.output(block: suspend () -> Unit) {
    sources += { block(); awaitCancellation() }
}
