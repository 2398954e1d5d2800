package spay.payment

/** The user tapped link [linkIndex] ([linkText]) of the pay-in-parts agreement text. */
internal data class GofreeGrabber(val linkIndex: Int, val linkText: String)
