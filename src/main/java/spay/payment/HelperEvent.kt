package spay.payment

/** An event of the helpers screen. */
internal abstract class HelperEvent
