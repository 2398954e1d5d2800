/*
 * Screen built from the deprecated-SDK-version layout, whose to-payment-methods view gets a
 * ToPaymentMethodsClickListener. Its view model class is ErrorViewReducer, and refreshBindingState
 * replaces the view model with one from the global component holder's reducer, leaving it
 * unchanged when no holder exists.
 */
package spay.payment

import androidx.viewbinding.ViewBinding
import kotlin.jvm.internal.Ref

internal class DeprecatedSdkVersionFragment : BaseBindingFragment<ErrorViewReducer, SpayLayoutSdkVersionDeprecatedErrorBinding>() {

    override fun inflateBinding(): ViewBinding {
        return SpayLayoutSdkVersionDeprecatedErrorBinding.inflate(layoutInflater)
    }

    override fun setupClickListeners() {
        // Throws MissingBindingException when no binding is present.
        val binding = binding ?: throw MissingBindingException

        val slsvdeCvToPaymentMethods = binding.spaySlsvdeCvToPaymentMethods

        val lastClickTime = Ref.LongRef()
        slsvdeCvToPaymentMethods.setOnClickListener(ToPaymentMethodsClickListener(lastClickTime, this))
    }

    override fun getBindingClass(): Class<ErrorViewReducer> {
        return ErrorViewReducer::class.java
    }

    override fun refreshBindingState() {
        SdkGlobals.componentHolder?.let { holder ->
            viewModel = holder.reducer.create()
        }
    }
}
