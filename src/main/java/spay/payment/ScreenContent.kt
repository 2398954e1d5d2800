package spay.payment

/** The content part of a [ScreenState]. */
internal data class ScreenContent(val state: ContentState)

/** The screen is waiting for the flow's data. */
internal object LoadingContent : ContentState()
