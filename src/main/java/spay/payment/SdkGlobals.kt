/*
 * Builds the SDK objects for one payment and keeps them where the payment screens can reach them.
 * SdkComponentHolder constructs the network module, repository, analytics, shared checkout state
 * and reducer in a fixed order. SdkGlobals.holder is the process-wide slot that carries it, along
 * with the host's result callback. SdkViewModelStore hands every screen's view model the same
 * holder, storage, reducer and repository, so all screens read and change one shared state.
 * start() loads the server config before starting analytics with it.
 */
package spay.payment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPaySdkInitConfig

/** The running payment's components, set by [spay.sdk.RedirectActivity] for its screens. */
internal object SdkGlobals {
    /**
     * Null until a payment's components are set, so readers have to handle null.
     */
    var holder: SdkComponentHolder? = null

    /** The host app's handler of the payment's result. */
    var paymentResultHandler: ((PaymentResult) -> Unit)? = null
}

/** The SDK's objects of one payment: network, repository, analytics and the state its screens show. */
internal class SdkComponentHolder(private val context: Context) {
    /**
     * The checkout state runs on its own MainScope, which is created here and not shared with any
     * view model.
     */
    val holder = CheckoutStateHolder(MainScope())
    val config = ConfigHolder()
    val features = FeaturesHandlerImpl(config)
    /**
     * Lateinit because it is built in init, after the property initializers above it have already
     * run.
     */
    private lateinit var network: LazyNetworkModule
    /**
     * The lambda reads network only when sdkConfig calls it. Reading it before init at 281 would
     * throw UninitializedPropertyAccessException.
     */
    val sdkConfig = SdkConfigRepositoryImpl { network }
    val analytics = AnalyticsManager(context, config, holder, UserIdManager())
    val storage = PaymentStateStore()
    val reducer = SPaySdkReducer(storage)
    val repository: SPayRepositoryImpl
    /**
     * Passes this before init has assigned repository. This holds only because SdkViewModelStore
     * reads component fields inside create, which runs later.
     */
    val store = SdkViewModelStore(this)

    init {
        network = LazyNetworkModule(PinnedSslTrustConfig(sdkConfig), OkHttpClient.Builder(), features)
        // The checkout state gets the same network module the repository uses.
        holder.network = network
        // One handler instance fills two separate parameters of the repository.
        val handler = NetworkErrorHandlerImpl()
        repository = SPayRepositoryImpl(
            PaymentNetworkRepository(network, features), holder, config, analytics, handler, handler, ApiResponseErrorHandlerImpl()
        )
    }

    /** Loads the server's SDK config and starts the analytics with it. */
    suspend fun start() {
        // load() has to finish first, because the next line dereferences sPaySdkConfig with !! and
        // throws if it is still null.
        sdkConfig.load()
        // Analytics get their own OkHttpClient here, separate from the builder used by the payment
        // network module.
        analytics.initialize(sdkConfig.sPaySdkConfig!!, NetworkClientBuilder(NetworkModule(context, OkHttpClient())))
    }
}

/** Makes the screens' view models from the payment's components. */
internal class SdkViewModelStore(private val component: SdkComponentHolder) {
    /**
     * Each call returns a new factory, but every factory reads the same component, so view models
     * from different factories still share its state.
     */
    fun create(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // Classes are matched by exact equality, so a subclass of a listed view model falls to the
        // else branch and throws. cast checks the built object against T, and !! turns its
        // platform type into a non-null T.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
            when (modelClass) {
                // the device's authorizers are stand-ins (stubs/bankapp); the other interfaces it takes have no members
                PaymentViewModel::class.java -> PaymentViewModel(
                    component.storage, component.holder, component.reducer, component.analytics,
                    ClearUtil(component.holder, component.storage), BankAppStandIn,
                    FullEmissionUseCase(component.repository, component.holder, component.reducer),
                    BankAppStandIn, BiometricsStandIn, object : CreateOtpCodeUseCase {},
                    object : ResourceManager {}, object : AppNameUtil {}, GetDeviceInfoUseCase(), component.features,
                    MerchantOptionsImpl().apply { initConfig = SPaySdkInitConfig() }, component.sdkConfig, UserIdManager(),
                )
                // Uses the component's shared storage and reducer, so changes made here are seen
                // by the other screens.
                PayBindingViewModel::class.java ->
                    PayBindingViewModel(component.analytics, component.holder, component.reducer, component.storage)
                CardListViewModel::class.java ->
                    CardListViewModel(component.analytics, component.holder, component.storage, component.reducer, component.config)
                SuccessViewModel::class.java -> SuccessViewModel(component.holder, component.reducer, component.storage)
                FraudMonReviewViewModel::class.java -> FraudMonReviewViewModel(
                    component.analytics, component.holder, ClearUtil(component.holder, component.storage),
                    component.reducer, component.storage
                )
                // The only view model given the whole component rather than chosen parts of it.
                FakeBankViewModel::class.java -> FakeBankViewModel(component)
                PhoneNumberAuthWebViewModel::class.java -> PhoneNumberAuthWebViewModel(component.holder)
                // Gets the shared repository, so its code request runs through the same network
                // module and error handlers as the rest of the payment.
                OtpViewModel::class.java -> OtpViewModel(component.repository, component.holder, component.reducer)
                FraudDenyViewModel::class.java -> FraudDenyViewModel(component.analytics, component.reducer, component.storage)
                // Like PaymentViewModel and FraudMonReviewViewModel, it gets a new ClearUtil built
                // over the shared holder and storage.
                HelpersViewModel::class.java -> HelpersViewModel(
                    component.analytics, component.holder, ClearUtil(component.holder, component.storage), component.reducer,
                    component.storage, HelperManager(component.features), component.sdkConfig, component.features
                )
                else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
            }
        )!!
    }
}
