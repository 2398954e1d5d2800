/*
 * Emits null into the given collector exactly twice, and each emit suspends until the collector
 * has handled it.
 */
package spay.payment

import kotlinx.coroutines.flow.FlowCollector

class RepeatEmitCollector {
    suspend fun collect(collector: FlowCollector<Any?>) {
        var i = 0
        while (i < 2) {
            collector.emit(null)
            i++
        }
    }
}
