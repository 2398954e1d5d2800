/*
 * Inflates the deprecated-SDK layout and wraps its card view. The listener on that card debounces
 * taps with a shared timestamp and then dispatches OpenPaymentMethods, which the reducer turns
 * into ProcessingState.
 */
package spay.payment

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref
import ru.evtatia.sdk.kassa.payments.R

/** The views of `spay_layout_sdk_version_deprecated_error`. */
internal class SpayLayoutSdkVersionDeprecatedErrorBinding(
    private val rootView: LinearLayoutCompat,
    val spaySlsvdeCvToPaymentMethods: CardView,
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SpayLayoutSdkVersionDeprecatedErrorBinding {
            // Passes no parent and attachToRoot false, so the root is returned unattached.
            val root = inflater.inflate(R.layout.spay_layout_sdk_version_deprecated_error, null, false)
            val id = R.id.spay_slsvde_cv_to_payment_methods
            // A layout without this id throws, naming the resource.
            val toPaymentMethods = ViewBindings.findChildViewById<CardView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
            return SpayLayoutSdkVersionDeprecatedErrorBinding(root as LinearLayoutCompat, toPaymentMethods)
        }
    }
}

/** Back from the deprecated-SDK screen to the payment methods; repeated clicks within 400 ms are ignored. */
internal class ToPaymentMethodsClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: DeprecatedSdkVersionFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignored taps leave the stamp as it is. With the last accepted tap at 1000 ms, a tap at
        // 1300 is dropped, and one at 1450 is taken and stored.
        if (SystemClock.elapsedRealtime() - lastClickTime.element < 400) return
        lastClickTime.element = SystemClock.elapsedRealtime()
        (fragment.viewModel.walletDependency as WalletDependencyImpl).reduce(OpenPaymentMethods)
    }
}
