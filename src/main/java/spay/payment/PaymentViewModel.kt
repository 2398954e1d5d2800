/*
 * Drives the payment screen. It exposes screen state, which starts as loading, and derives
 * isPaymentPending and sessionInfo from the shared sPayStorage state. It turns a cancel event into
 * a result for the SDK's global result handler. prepareAuthRequest builds the parameters for
 * authentication, and handleAuthResult turns the outcome into reducer actions. Creating the view
 * model also starts the full emission use case in the background.
 */
package spay.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import spay.sdk.api.PaymentResult
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import timber.log.Timber

internal class PaymentViewModel(
    private val sPayStorage: SPayStorage,
    sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: SPaySdkReducer,
    metricFacade: AnalyticsManager,
    clearUtil: ClearUtil,
    private val authHandler: AuthHandler,
    private val fullEmissionUseCase: FullEmissionUseCase,
    private val bankAuthenticator: BankAuthenticator,
    private val biometricAuthenticator: BiometricAuthenticator,
    private val createSdkOtpCodeUseCase: CreateOtpCodeUseCase,
    private val resourceManager: ResourceManager,
    private val appNameUtil: AppNameUtil,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val featuresHandler: FeaturesHandler,
    spaySdkMerchantOptionsRepository: MerchantOptionsRepository,
    private val sPaySdkConfigRepository: SdkConfigRepository,
    private val userIdManager: UserIdManager,
) : BaseViewModel(metricFacade, sPayDataContract, clearUtil, sPaySdkReducer) {

    /**
     * Null when the features handler has no cancelling feature, and also when that feature's value
     * is null.
     */
    val cancellingFeatureFlag: Boolean?
        get() = featuresHandler.cancellingFeature?.value

    private val _state: MutableStateFlow<ScreenState> = MutableStateFlow(
        ScreenState(ScreenContent(LoadingContent))
    )
    val state: StateFlow<ScreenState> = _state.asStateFlow()

    /**
     * True while the stored status is ProcessingState or PaymentState. It also starts as true
     * before the first upstream value arrives. WhileSubscribed stops reading the storage when
     * nothing collects this flow.
     */
    internal val isPaymentPending = sPayStorage.state
        .mapLatest {
            (it.status is ProcessingState) || (it.status is PaymentState)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * On a timeout or expired status this calls exit() and emits null; any other status emits the
     * current session id. exit() runs inside the mapping, so it only fires while something
     * collects sessionInfo.
     */
    val sessionInfo = sPayStorage.state
        .mapLatest { state ->
            if (state.status is SessionTimeOutState) {
                exit()
                return@mapLatest null
            }

            if (state.status is SessionExpiredState) {
                exit()
                return@mapLatest null
            }

            sPayDataContract.sdkSessionId
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Evaluated once, at construction. The cast throws ClassCastException if the repository is not
     * a MerchantOptionsImpl, and PaymentViewModelError is thrown when initConfig is null.
     */
    val enableOutsideTouchCancelling =
        ((spaySdkMerchantOptionsRepository as MerchantOptionsImpl).initConfig
            ?: throw PaymentViewModelError).enableOutsideTouchCancelling

    lateinit var router: Router
    /**
     * May stay unset; handleEvent checks isInitialized and reports a Cancel result instead.
     */
    lateinit var paymentResult: PaymentResult

    /**
     * The base class handles the event first. For CancelEvent the steps run in order: report a
     * result, reset the state unless a payment is processing, then invoke the completion callback.
     */
    final override fun handleEvent(event: AbstractHolder) {
        super.handleEvent(event)

        if (event == CancelEvent) {
            // When no result handler is registered, nothing is reported, but the reset and the
            // completion callback still run.
            SdkGlobals.paymentResultHandler?.invoke(
                if (::paymentResult.isInitialized) {
                    paymentResult
                } else {
                    // Built from the current user id and the card id selected at this moment in
                    // the selected-card flow.
                    PaymentResult.Cancel(
                        userIdManager.userId,
                        sPayDataContract.selectedCardIdFlow.asStateFlow().value
                    )
                }
            )

            // Skipping the reset while in ProcessingState leaves an in-flight payment's state in
            // the storage.
            if (!(sPayStorage.state.value.status is ProcessingState)) {
                sPaySdkReducer.dispatch(ResetStateAction)
            }

            completionCallback?.invoke()
        }
    }

    init {
        // Runs on Dispatchers.Default once per instance and is cancelled when viewModelScope is
        // cleared.
        viewModelScope.launch(Dispatchers.Default) {
            fullEmissionUseCase()
        }
    }

    /**
     * @return null when paying with a binding
     */
    suspend fun prepareAuthRequest(
        payCardRequest: PayCardRequest,
        authSuccess: AuthSuccess?
    ): AuthParams? = with(sPayDataContract) {
        val authParams = authSuccess

        // Returns before merchantData is read, so paying with a binding never throws
        // MerchantDataMissing.
        val p = payStrategyState.value
        if (p is PayStrategy.PayWithBinding) return@with null

        val merchant = merchantData ?: throw MerchantDataMissing
        val authorization = merchant.authorization

        // Arguments are positional: session id, merchant login, false, order id.
        val request = ListOfCardsRequestBody(
            sdkSessionId,
            merchant.merchantLogin,
            false,
            merchant.orderId
        )

        // The SDK auth body exists only when authSuccess is non-null. Building it suspends the
        // caller while device info is read on Dispatchers.IO.
        val sdkAuthRequestBody: SdkAuthRequestBody? = when (authParams) {
            null -> null
            else -> {
                SdkAuthRequestBody(
                    redirectUrl = "spaysdk://payment",
                    sessionId = sdkSessionId,
                    authId = authParams.merchantInfo?.merchantId,
                    deviceInfo = withContext(Dispatchers.IO) { getDeviceInfoUseCase.getDeviceInfo() },
                    orderId = merchant.orderId,
                    merchantLogin = merchant.merchantLogin,
                    appPackage = merchant.appPackage,
                    authType = SdkAuthRequestBody.AuthMethod.SBOL.value
                )
            }
        }

        // sdkAuthRequestBody stays null when no AuthSuccess was passed in.
        AuthParams(authorization, payCardRequest, request, sdkAuthRequestBody)
    }

    /**
     * An unsuccessful result only clears the outcome. A successful one is mapped by type:
     * AuthSuccess becomes AuthEventResult(AuthSource, result, true), AuthFailure becomes
     * AuthEventResult(AuthSource, null, false), and anything else becomes NoOpEvent.
     */
    fun handleAuthResult(authResult: AuthResult) {
        when {
            !authResult.isSuccess() -> sPaySdkReducer.dispatch(OutcomeClear)

            else -> {
                Timber.tag("FullEmissionAuthResult").d("authResult: $authResult")

                val event: SdkAction = when (authResult) {
                    is AuthSuccess -> AuthEventResult(
                        AuthSource,
                        authResult,
                        true
                    )

                    is AuthFailure -> AuthEventResult(
                        AuthSource,
                        null,
                        false
                    )

                    else -> NoOpEvent
                }
                sPaySdkReducer.dispatch(event)
            }
        }
    }

    companion object {
        internal const val INITIAL_VALUE = 0
    }
}
