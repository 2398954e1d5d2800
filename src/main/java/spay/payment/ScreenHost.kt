package spay.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R

/** The SDK's bottom sheet over the shop's screen: it shows one payment screen at a time. */
internal class ScreenHost : BottomSheetDialogFragment(), PaymentScreen {

    /** The user's authorization, on the running payment's repository, session data and features. */
    val emissionsAuth by lazy {
        SdkGlobals.holder!!.let { EmissionsAuth(it.repository, it.holder, it.features) }
    }

    val currentScreen: Fragment? get() = childFragmentManager.findFragmentById(R.id.spay_screen_host_container)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.spay_screen_host_container }

    fun showScreen(screen: Fragment) =
        childFragmentManager.beginTransaction().replace(R.id.spay_screen_host_container, screen).commitNow()

    /** Shows the screen of the flow's [state]. */
    fun render(state: Any?) {
        if (state is SelectCardOutcome) showScreen(CardListFragment())
        if (state is OutcomeState.ErrorOutcome) showScreen(PaymentErrorFragment())
        if (state == PaymentSuccessState) showScreen(SuccessPaymentFragment())
        if (state is OutcomeState.FraudMonReview) lifecycleScope.launch {
            val source = FraudMonStateSource(FraudMonResultHandler().state(state))
            ModeEmitLambda(ModeStateHolder(source, FraudScreenCollector(this@ScreenHost))).emitMode()
        }
    }

    /** Shows [state]'s content; an outside touch closes the sheet only where the merchant's init config allows it. */
    override suspend fun render(
        state: ScreenUiState,
        sdkConfigRepository: SdkConfigRepository,
        merchantOptionsRepository: MerchantOptionsRepository,
    ) {
        val initConfig = (merchantOptionsRepository as MerchantOptionsImpl).initConfig ?: throw PaymentViewModelError
        dialog?.setCanceledOnTouchOutside(initConfig.enableOutsideTouchCancelling)
        (state as ScreenState).bind(ScreenHostCallback(this))
    }

    /** The payment's view model, one for the sheet's activity. */
    fun viewModel(): ViewModel =
        ViewModelProvider(requireActivity(), SdkGlobals.holder!!.store.create())[PaymentViewModel::class.java]

    fun clearScreen() = currentScreen?.let { childFragmentManager.beginTransaction().remove(it).commitNow() }
}
