/*
 * Carries the link strings passed to the agreement link titles use case.
 */
package spay.payment

internal data class GetAgreementLinksTitlesUseCaseRequestParams(val links: List<String>)
