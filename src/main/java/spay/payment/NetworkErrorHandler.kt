package spay.payment

import spay.sdk.domain.model.response.ErrorEntity

internal interface NetworkErrorHandler {
    fun toErrorEntity(throwable: Throwable): ErrorEntity
}
