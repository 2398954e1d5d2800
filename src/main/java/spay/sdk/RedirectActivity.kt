package spay.sdk

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import spay.payment.ActionHandler
import spay.payment.ActionRequest
import spay.payment.BottomSheetToggle
import spay.payment.CardListFragment
import spay.payment.FraudDenyFragment
import spay.payment.FraudMonResultHandler
import spay.payment.OpenCardList
import spay.payment.OrderScreenMode
import spay.payment.OutcomeState
import spay.payment.PayResult
import spay.payment.PayStarted
import spay.payment.PaymentTokenResult
import spay.payment.PaymentErrorFragment
import spay.payment.PaymentViewModel
import spay.payment.PaymentSuccessState
import spay.payment.ProcessingState
import spay.payment.ScreenHost
import spay.payment.SdkClosedState
import spay.payment.SdkComponentHolder
import spay.payment.SdkGlobals
import spay.payment.SelectCardOutcome
import spay.payment.SuccessPaymentFragment
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.request.PaymentTokenRequestBody

/**
 * The SDK's start: a shop app starts it with its merchant login ([MERCHANT_LOGIN_KEY]) and order ([ORDER_ID_KEY]).
 * It opens the payment sheet ([ScreenHost]); the SDK's [PaymentViewModel] gets a session and the user's cards from
 * the SberPay server (a refusal ends on the error screen), the sheet shows the cards, pays with the one the user
 * picks and shows where the payment ends; its result is [RESULT_OK] once paid, [RESULT_CANCELED] when closed.
 */
class RedirectActivity : AppCompatActivity() {
    internal lateinit var component: SdkComponentHolder
    private var merchantLogin = ""
    private var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        merchantLogin = intent.getStringExtra(MERCHANT_LOGIN_KEY).orEmpty()
        orderId = intent.getStringExtra(ORDER_ID_KEY).orEmpty()
        component = SdkComponentHolder(applicationContext)
        component.holder.merchantData = MerchantData(merchantLogin, orderId, "", packageName)
        SdkGlobals.holder = component
        BottomSheetToggle(this)(true)
        lifecycleScope.launch {
            component.start()
            // the SDK's flow: its view model asks for the session and the cards, then opens the card list
            ViewModelProvider(this@RedirectActivity, component.store.create())[PaymentViewModel::class.java]
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { component.storage.state.collect { show(it.outcome) } }
        }
    }

    /** Pays the order with the card picked in the list, once its payment token passes the server's fraud review. */
    private suspend fun pay() {
        val card = component.storage.state.value.selectedCard!!
        val token = PaymentTokenRequestBody(component.holder.getSessionId, merchantLogin, card.paymentId, orderId)
        ActionHandler(component.repository, component.reducer, FraudMonResultHandler(), component.features)
            .handle(ActionRequest(token), Dispatchers.IO)
        if (component.storage.state.value.outcome !is PaymentTokenResult) return
        component.reducer.dispatch(PayStarted)
        val request = PayOnlineRequestBody(null, merchantLogin, component.holder.getSessionId, card.paymentId, orderId)
        component.reducer.dispatch(PayResult(component.repository.payOnline(request)))
    }

    internal fun show(outcome: OutcomeState) {
        val host = supportFragmentManager.fragments.filterIsInstance<ScreenHost>().firstOrNull()
        when (outcome) {
            is OutcomeState.ErrorOutcome, is OutcomeState.FraudMonReview -> host?.render(outcome)
            is SelectCardOutcome -> if (host?.currentScreen !is CardListFragment) host?.render(outcome)
            // a card picked in the list: pay with it; back from a decline to the payment methods: the card list again
            ProcessingState -> if (host?.currentScreen is CardListFragment) {
                host.clearScreen()
                lifecycleScope.launch { pay() }
            } else if (host?.currentScreen is PaymentErrorFragment || host?.currentScreen is FraudDenyFragment) {
                component.reducer.dispatch(OpenCardList(OrderScreenMode.ALL_CARDS))
            }
            PaymentSuccessState -> host?.render(outcome)
            SdkClosedState -> close(if (host?.currentScreen is SuccessPaymentFragment) RESULT_OK else RESULT_CANCELED)
        }
    }

    private fun close(result: Int) {
        BottomSheetToggle(this)(false)
        setResult(result)
        finish()
    }

    companion object {
        const val MERCHANT_LOGIN_KEY = "MERCHANT_LOGIN"
        const val ORDER_ID_KEY = "ORDER_ID"
    }
}
