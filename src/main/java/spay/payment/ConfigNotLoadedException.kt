package spay.payment

/** Thrown when the SDK config is needed before it is loaded. */
internal typealias ConfigNotLoadedException = MissingSdkConfigException
