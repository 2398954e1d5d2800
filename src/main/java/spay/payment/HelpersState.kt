/*
 * Carries a ListProvider as a OneTimePasswordEvent, compared by that provider's equality.
 */
package spay.payment

data class HelpersState(val helpers: ListProvider) : OneTimePasswordEvent()
