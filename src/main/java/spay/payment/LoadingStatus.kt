package spay.payment

/** Whether a screen is loading. */
abstract class LoadingStatus
