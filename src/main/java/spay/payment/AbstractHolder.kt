package spay.payment

/** An event a screen sends its view model. */
abstract class AbstractHolder

/** The user cancelled the payment. */
object CancelEvent : AbstractHolder()
