package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.request.SdkAuthRequestBody
import spay.sdk.domain.model.response.ContentResponse

/**
 * The merchant's authorization of the payment session: [requestExecutor] sends it with the merchant's data of
 * [stateHolder]; a granted one signs the user in ([authState], [userIdManager]).
 */
internal class MerchantAuthPresenter(
    val requestExecutor: AuthorizationExecutor,
    val stateHolder: SPayDataContract,
    val authState: AuthState,
    val userIdManager: UserIdManager,
)

/** Authorize the session for the merchant's [authorization]; [onSuccess] gets the granted authorization. */
internal data class AuthorizationRequest(val authorization: String, val onSuccess: AuthorizationCallback)

/** The user the server authorized is signed in with the SDK. */
internal class AuthorizationCallback(private val presenter: MerchantAuthPresenter) : (AuthSuccess) -> Unit {
    override fun invoke(result: AuthSuccess) {
        presenter.userIdManager.userId = result.response.userInfo.userId
        presenter.authState.isActive = true
    }
}

/** Sends the authorization requests as the SDK auth of the session (through the bank); a refusal goes to the reducer. */
internal class AuthorizationExecutor(
    private val sPayRepository: SPayRepository,
    private val sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: SPaySdkReducer,
) {
    suspend fun execute(event: AuthorizationRequest, dispatcher: CoroutineDispatcher) {
        val request = sdkAuthRequest(sPayDataContract, SdkAuthRequestBody.AuthMethod.SBOL)
        when (val response = withContext(dispatcher) { sPayRepository.sdkAuth(request) }) {
            is ContentResponse.Success -> event.onSuccess(AuthSuccess(response.data!!))
            is ContentResponse.Failure -> sPaySdkReducer.dispatch(OrderLoadFailed(response.error))
        }
    }
}

/** The SDK auth request of the session for the merchant's data, by [method]. */
internal fun sdkAuthRequest(sPayDataContract: SPayDataContract, method: SdkAuthRequestBody.AuthMethod): SdkAuthRequestBody {
    val merchant = sPayDataContract.merchantData ?: throw MerchantDataMissing
    return SdkAuthRequestBody(
        redirectUrl = "spaysdk://payment",
        sessionId = sPayDataContract.sdkSessionId,
        authId = null,
        deviceInfo = GetDeviceInfoUseCase().getDeviceInfo(),
        orderId = merchant.orderId,
        merchantLogin = merchant.merchantLogin,
        appPackage = merchant.appPackage,
        authType = method.value,
    )
}
