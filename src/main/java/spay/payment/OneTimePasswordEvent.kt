package spay.payment

/** An event of the one-time password screen. */
abstract class OneTimePasswordEvent : OutcomeState()
