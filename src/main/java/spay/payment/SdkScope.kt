package spay.payment

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of the SDK's screen. */
class SdkScope(val scope: CoroutineScope)
