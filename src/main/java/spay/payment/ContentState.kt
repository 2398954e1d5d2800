package spay.payment

/** What a screen's content shows. */
abstract class ContentState
