package spay.payment

/** A contract between a screen and its logic. */
interface BaseContract
