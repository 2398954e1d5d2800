package spay.payment

/** What a screen shows next: its [content] (a loading content, a message, a link to open…). */
data class ScreenState(val content: Any)
