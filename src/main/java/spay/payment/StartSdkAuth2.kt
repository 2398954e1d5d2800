/*
 * Outcome state carrying merchant info and an auth method, either of which may be null.
 */
package spay.payment

import spay.sdk.domain.model.request.SdkAuthRequestBody

data class StartSdkAuth2(
    val sidAuthResultModel: MerchantInfo?,
    val authMethod: SdkAuthRequestBody.AuthMethod?,
) : OutcomeState()
