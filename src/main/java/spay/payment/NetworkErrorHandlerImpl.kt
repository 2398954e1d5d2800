package spay.payment

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import spay.sdk.domain.model.response.ErrorEntity

internal class NetworkErrorHandlerImpl : NetworkErrorHandler {
    override fun toErrorEntity(throwable: Throwable): ErrorEntity = when (throwable) {
        is UnknownHostException, is ConnectException -> ErrorEntity.NoInternet
        is InterruptedIOException -> ErrorEntity.TimeOut
        else -> ErrorEntity.Unknown
    }
}
