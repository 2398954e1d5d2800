/*
 * Action carrying optional merchant info and auth method, both null by default.
 */
package spay.payment

import spay.sdk.domain.model.request.SdkAuthRequestBody

internal data class StartSdkAuth(
    val authModel: MerchantInfo? = null,
    val authMethod: SdkAuthRequestBody.AuthMethod? = null
) : SdkAction()
