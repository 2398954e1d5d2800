package spay.payment

internal object MissingSdkConfigException : IllegalStateException("The SDK config is not loaded")
