package spay.payment

/** A move between the SDK's screens. */
abstract class NavigationEvent
