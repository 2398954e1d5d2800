package spay.payment

/** The screen the SDK opens first. */
abstract class StartDestination
