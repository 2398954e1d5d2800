package spay.payment

/** What a screen shows next: its [content] (a loading content, a message, a link to open…). */
data class ScreenState(val content: Any) : ScreenUiState {
    /** Hands the content to the screen that shows it. */
    fun bind(callback: ScreenHostCallback) = callback.show(content)
}

/** Shows a screen state's content on the SDK's bottom sheet. */
class ScreenHostCallback internal constructor(private val host: ScreenHost) {
    fun show(content: Any) = host.render(content)
}
