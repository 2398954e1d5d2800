package spay.payment

/** A one-off effect on a screen (toast, sound). */
interface UiEffect
