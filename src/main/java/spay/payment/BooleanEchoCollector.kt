package spay.payment

// Suspending predicate that hands the boolean value back unchanged.
internal val booleanEcho: suspend (Boolean) -> Boolean = { it }
