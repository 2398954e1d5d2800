/*
 * Runs as a suspend block for PhoneNumberAuthWebViewFragment; its scope argument is unused.
 */
package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Отправка события [DelayFinished] с задержкой.
 */
internal class DelayedEventSender(
    private val host: PhoneNumberAuthWebViewFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends rather than blocks; if the scope is cancelled during the wait, no event
        // is sent.
        delay(2000L)
        host.viewModel.handleEvent(DelayFinished())
    }
}
