package spay.payment

import kotlinx.coroutines.flow.FlowCollector

/** Shows each state of the bottom sheet's flow on its screen. */
internal class SheetStateCollector(private val sheet: ScreenHost) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = sheet.render(value)
}
