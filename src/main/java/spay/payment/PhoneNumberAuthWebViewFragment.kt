/*
 * Hosts a WebView-based phone number authentication screen on top of BaseBindingFragment, which
 * supplies the view model and binding hooks. createBinding inflates the layout and checks its two
 * required children, while setupWebView configures the WebView and starts observing web events.
 * observeState collects the view model's state while the fragment is at least STARTED.
 * initListeners requests an internet-capable network and then starts a delayed event sender. The
 * network callback stays registered until onDestroyView releases it, and a flag guards that
 * release.
 */
package spay.payment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R

internal class PhoneNumberAuthWebViewFragment :
    BaseBindingFragment<PhoneNumberAuthWebViewModel, PhoneNumberAuthViaWebViewBinding>() {

    override fun getViewModelClass() = PhoneNumberAuthWebViewModel::class.java

    private val networkCallback = NetworkCallback(this)

    /**
     * Tracks whether requestNetwork has run, so onDestroyView unregisters only a callback that was
     * registered; ConnectivityManager rejects unregistering an unknown callback.
     */
    private var isNetworkCallbackRegistered = false

    fun registerNetworkCallback() {
        // The transport types are alternatives: any network with internet over Wi-Fi, cellular or
        // Bluetooth satisfies the request.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            .build()
        val connectivityManager =
            ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java) as ConnectivityManager
        connectivityManager.requestNetwork(request, networkCallback)
        isNetworkCallbackRegistered = true
    }

    override fun onDestroyView() {
        if (isNetworkCallbackRegistered) {
            val connectivityManager =
                ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java) as ConnectivityManager
            connectivityManager.unregisterNetworkCallback(networkCallback)
            // Resetting the flag makes a later onDestroyView without a new registration skip the
            // unregister call.
            isNetworkCallbackRegistered = false
        }
        super.onDestroyView()
    }

    override fun observeState() {
        val stateFlow = viewModel().state
        val state = Lifecycle.State.STARTED
        lifecycleScope.launch(block = CollectUiStateLambda(this, state, stateFlow, this))
    }

    override fun setupWebView() {
        lifecycleScope.launch(block = ObserveWebEventsLambda(this))
        val binding = viewBinding ?: throw ViewBindingNotReady
        val webView: WebView = binding.webView
        val settings: WebSettings = webView.settings
        // JavaScript, file access and DOM storage are switched on for whatever page this WebView
        // later loads; scrollbars are hidden.
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
    }

    override fun createBinding(): PhoneNumberAuthViaWebViewBinding {
        val view: View = layoutInflater.inflate(R.layout.spay_layout_phone_number_auth_via_web_view, null, false)
        // id is reassigned as each view is found, so the exception below names the first missing
        // view: with no mock text view it reports that ID, and if the mock text exists but the
        // WebView does not, it reports the WebView ID.
        var id = R.id.spay_slpnavwv_actv_mock_text
        val mockText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (mockText != null) {
            id = R.id.spay_slpnavwv_wv
            val webView = ViewBindings.findChildViewById<WebView>(view, id)
            if (webView != null) {
                return PhoneNumberAuthViaWebViewBinding(view as FrameLayout, mockText, webView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initListeners() {
        registerNetworkCallback()
        // The sender runs in the fragment's lifecycleScope, so it is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch(block = DelayedEventSender(this))
    }
}
