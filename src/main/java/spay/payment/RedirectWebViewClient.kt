/*
 * Stops the WebView from loading any URL that contains the share link held by the host's
 * WebViewModel; returning true keeps the WebView from loading it. Both overloads, the String one
 * and the API 24 WebResourceRequest one, run the same check.
 */
package spay.payment

import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi

internal class RedirectWebViewClient(
    val hostInternal: PaymentHost
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // With no share link set, false is returned and the WebView loads the URL normally.
        val redirectUrl =
            (hostInternal.urlProcessor as WebViewModel).shareLink.value ?: return false

        // A null url becomes the text "null" before the check.
        return url.toString().contains(redirectUrl)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val redirectUrl =
            (hostInternal.urlProcessor as WebViewModel).shareLink.value ?: return false

        return request?.url.toString().contains(redirectUrl)
    }
}
