package spay.payment

/** An event a view sends. */
abstract class ViewEvent
