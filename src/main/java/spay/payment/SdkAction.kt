package spay.payment

/** An action dispatched to the SDK's reducer. */
abstract class SdkAction
