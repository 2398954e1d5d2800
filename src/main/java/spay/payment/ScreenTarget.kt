package spay.payment

/** A screen a navigation event leads to. */
interface ScreenTarget
