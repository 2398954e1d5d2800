package spay.payment

import kotlinx.coroutines.flow.FlowCollector

/** Hands each state of a flow to its receiver: an event sink, a screen, a handler, or a holder and its screen. */
internal class StateCollector private constructor(private val sink: (Any?) -> Unit) : FlowCollector<Any?> {
    constructor(action: SdkAction, eventSink: EventSink) : this({ eventSink.send(action, it) })
    constructor(listener: ScreenHost) : this(listener::render)
    constructor(collector: StateHandler) : this({ collector.handleState(it!!) })
    constructor(stateHolder: StateHolder, navigator: FragmentHost) : this({
        stateHolder.state = it
        navigator.render(it)
    })

    override suspend fun emit(value: Any?) = sink(value)
}
