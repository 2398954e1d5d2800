package spay.payment

/** Gets the SDK's strings. */
typealias ResourceManager = StringResolver
