package ru.evtatia.sdk.march

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * Runs a feature's business logic: starts from [initialStateProducer]'s [Out], awaits the first action of its
 * sources, hands state and action to the logic and goes on with the [Out] it answers.
 * The logic publishes [states] through `showState` and [effects] through `showEffect`; a source that fails
 * goes to [exceptions] and the logic then waits for the next action on the same state.
 */
class RuntimeViewModel<STATE, ACTION, EFFECT>(
    featureName: String,
    initialStateProducer: Runtime<STATE, ACTION, EFFECT>.() -> Out<STATE, ACTION>,
    businessLogicFactory: Runtime<STATE, ACTION, EFFECT>.() -> (STATE, ACTION) -> Out<STATE, ACTION>,
) : ViewModel() {

    private val actions = Channel<ACTION>(Channel.UNLIMITED)
    private val statesData = MutableLiveData<STATE>()
    private val effectsChannel = Channel<EFFECT>(Channel.UNLIMITED)
    private val exceptionsChannel = Channel<Throwable>(Channel.UNLIMITED)

    val states: LiveData<STATE> = statesData
    val effects: Flow<EFFECT> = effectsChannel.receiveAsFlow()
    val exceptions: Flow<Throwable> = exceptionsChannel.receiveAsFlow()

    /** What the initial state producer and the business logic get from the runtime. */
    class Runtime<STATE, ACTION, EFFECT>(
        val showState: suspend (STATE) -> ACTION,
        val showEffect: suspend (EFFECT) -> Unit,
        val source: suspend () -> ACTION,
    )

    init {
        val source: suspend () -> ACTION = { actions.receive() }
        val runtime = Runtime<STATE, ACTION, EFFECT>(
            showState = { statesData.value = it; source() },
            showEffect = { effectsChannel.send(it) },
            source = source,
        )
        val logic = runtime.businessLogicFactory()
        viewModelScope.launch(CoroutineName(featureName)) {
            var out = runtime.initialStateProducer()
            while (true) {
                val action = try {
                    coroutineScope {
                        val running = out.sources.map { async { it() } }
                        select { running.forEach { job -> job.onAwait { it } } }.also { running.forEach { it.cancel() } }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    exceptionsChannel.send(e)
                    source()
                }
                out = logic(out.state, action)
            }
        }
    }

    fun handleAction(action: ACTION) {
        actions.trySend(action)
    }
}
