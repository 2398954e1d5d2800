/*
 * An IllegalStateException whose message puts "Unexpected state: " before the given state.
 */
package spay.payment

internal class UnexpectedStateException(state: String) : IllegalStateException("Unexpected state: $state")
