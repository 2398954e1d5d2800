package spay.payment

import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import spay.sdk.domain.model.response.SPaySdkConfig

/** Sign-in by phone number on the payment server's page, for the running session; offline it waits for a network. */
internal class PhoneNumberAuthWebViewModel(private val dataStore: CheckoutStateHolder) : ViewModel() {
    val state = MutableStateFlow<Any>(PhoneNumberAuthState.Offline)

    /** The network is there (again): load the session's sign-in page. */
    fun onNetworkAvailable() {
        val session = dataStore.sessionIdResponse
        state.value = PhoneNumberAuthState.Page(
            SPaySdkConfig.baseUrl() + "sdk-gateway/v1/phoneNumberAuth?state=${session?.state.orEmpty()}&nonce=${session?.nonce.orEmpty()}"
        )
    }

    fun onNetworkLost() {
        state.value = PhoneNumberAuthState.Offline
    }

    /** The screen's wait for a network is over: still offline, try the sign-in page anyway. */
    fun handleEvent(event: DelayFinished) {
        if (state.value == PhoneNumberAuthState.Offline) onNetworkAvailable()
    }
}

/** The screen waited its delay ([DelayedEventSender]). */
internal class DelayFinished

internal sealed class PhoneNumberAuthState {
    data class Page(val url: String) : PhoneNumberAuthState()
    object Offline : PhoneNumberAuthState()
}

/** The views of `spay_layout_phone_number_auth_via_web_view`: the page, or the text shown while offline. */
internal class PhoneNumberAuthViaWebViewBinding(
    private val rootView: FrameLayout,
    val mockText: AppCompatTextView,
    val webView: WebView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}

/** Tells the screen's view model when the network comes and goes. */
internal class NetworkCallback(private val fragment: PhoneNumberAuthWebViewFragment) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = fragment.viewModel().onNetworkAvailable()

    override fun onLost(network: Network) = fragment.viewModel().onNetworkLost()
}

/** Shows [stateFlow]'s states on [consumer]'s views while [fragment] is at least [minState]. */
internal class CollectUiStateLambda(
    private val fragment: PhoneNumberAuthWebViewFragment,
    private val minState: Lifecycle.State,
    private val stateFlow: MutableStateFlow<Any>,
    private val consumer: PhoneNumberAuthWebViewFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.collectLifecycleState(minState, stateFlow) {
        val binding = consumer.viewBinding ?: throw ViewBindingNotReady
        val offline = it == PhoneNumberAuthState.Offline
        binding.mockText.visibility = if (offline) View.VISIBLE else View.GONE
        binding.webView.visibility = if (offline) View.GONE else View.VISIBLE
    }
}

/** Loads each sign-in page the view model gives into the screen's web view. */
internal class ObserveWebEventsLambda(private val fragment: PhoneNumberAuthWebViewFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.viewModel().state.filterIsInstance<PhoneNumberAuthState.Page>().collect {
            (fragment.viewBinding ?: throw ViewBindingNotReady).webView.loadUrl(it.url)
        }
    }
}

internal typealias ViewBindingNotReady = MissingBindingException
