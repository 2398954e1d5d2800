/*
 * The four helper scenarios: BNPL, SBP, CREDIT and DEBIT.
 */
package spay.sdk.domain.model

enum class HelperScenario { BNPL, SBP, CREDIT, DEBIT }
