/*
 * Converts the API response model into the domain CreateAuthorizationCodeResponse inside a Result,
 * copying code and validUntil and mapping the status value for value.
 */
@file:JvmName("CreateAuthorizationCodeResponseApiKt")

package ru.evtatia.sdk.auth.api.oauth.domain

import ru.evtatia.sdk.auth.api.model.Failure

fun Result<CreateAuthorizationCodeResponseApi>.toResultCreateAuthorizationCodeResponse(): Result<CreateAuthorizationCodeResponse> = fold(
    onSuccess = { Result.success(it.toCreateAuthorizationCodeResponse()) },
    onFailure = { Result.failure(it as Failure) }
)

private fun CreateAuthorizationCodeResponseApi.toCreateAuthorizationCodeResponse() = CreateAuthorizationCodeResponse(
    status = status.toStatus(),
    code = code,
    validUntil = validUntil
)

private fun StatusApi.toStatus(): Status {
    // The when has no else branch, so it must cover every StatusApi constant for this to compile.
    return when(this) {
        StatusApi.WAITING -> Status.WAITING
        StatusApi.SUCCESS -> Status.SUCCESS
        StatusApi.FAILED -> Status.FAILED
        StatusApi.EXCHANGE -> Status.EXCHANGE
    }
}
