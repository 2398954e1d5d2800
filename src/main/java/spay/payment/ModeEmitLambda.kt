/*
 * Reads the holder's current screen state once, maps it to a ScreenMode and emits that mode to the
 * holder's collector, suspending until the emit returns.
 */
package spay.payment

/**
 * Suspend emit of ScreenMode based on the current state.
 */
internal class ModeEmitLambda(private val stateHolder: ModeStateHolder) {
    suspend fun emitMode() {
        val source = stateHolder.source
        val screenState = source.state
        // Only the four listed state types produce an emission; any other state emits nothing.
        when (screenState) {
            is DenyBlockState -> {
                stateHolder.collector.emit(ScreenMode.DENY_BLOCK_MODE)
            }

            is DenyState -> {
                stateHolder.collector.emit(ScreenMode.DENY_MODE)
            }

            is OtpReviewState -> {
                stateHolder.collector.emit(ScreenMode.OTP_REVIEW_MODE)
            }

            is ReviewHintState -> {
                stateHolder.collector.emit(ScreenMode.REVIEW_HINT_MODE)
            }

            else -> {}
        }
    }
}
