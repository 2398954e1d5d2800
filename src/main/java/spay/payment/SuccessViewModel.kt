package spay.payment

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Currency
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The success screen: the paid order's sum, who it was paid with, the bonuses spent; its close ends the flow. */
internal class SuccessViewModel(
    private val holder: CheckoutStateHolder,
    private val reducer: SPaySdkReducer,
    storage: PaymentStateStore,
) : ViewModel() {

    private val orderAmount get() = (holder.cardsResponse?.data as? ListOfCardsResponseBody)?.orderInfo?.orderAmount

    private val currency get() = orderAmount?.currency?.toIntOrNull()
        ?.let { code -> Currency.getAvailableCurrencies().firstOrNull { it.numericCode == code }?.currencyCode }
        .orEmpty()

    val bonusesFlow: StateFlow<BonusesAction?> = holder.bonusesState.map {
        if (it.sum == 0L) NotShowAction else ShowBonusesAction(it.selectedCards.size, formatSum(it.sum), currency)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** True while a payment request still runs. */
    val progressFlow: StateFlow<Boolean?> = storage.state.map { it.outcome is InProgressOutcome }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val historyFlow: Flow<ResultWrapper<String>> = flowOf(
        orderAmount?.let { ResultWrapper.Success("${formatSum(it.amount)} $currency") } ?: ResultWrapper.Empty
    )

    val screenState: Flow<ResultWrapper<SuccessScreenData>> =
        holder.payStrategyState.map { ResultWrapper.Success(SuccessScreenData(Partner.of(it))) }

    fun handleEvent(action: SdkAction) = reducer.dispatch(action)

    private fun formatSum(kopecks: Long) = "%d.%02d".format(kopecks / 100, kopecks % 100)
}

/** A value a screen shows once it is there. */
internal sealed class ResultWrapper<out T> {
    data class Success<T>(val value: T) : ResultWrapper<T>()
    object Empty : ResultWrapper<Nothing>()
}

/** Whether and which bonuses the success screen shows. */
internal sealed class BonusesAction {
    open val bonuses: Int = 0
    open val sum: String = ""
    open val currency: String = ""
}

internal object NotShowAction : BonusesAction()

internal data class ShowBonusesAction(
    override val bonuses: Int,
    override val sum: String,
    override val currency: String,
) : BonusesAction()

internal data class SuccessScreenData(val partner: Partner)

/** Who took the payment: SberPay itself or the pay-in-parts service. */
internal enum class Partner(@StringRes val titleId: Int?) {
    SBER_PAY(R.string.spay_partner_sber_pay),
    PARTS(R.string.spay_partner_parts);

    companion object {
        fun of(strategy: PayStrategy) = when (strategy) {
            PayStrategy.PartsStartPay, PayStrategy.PayWithPartsOnly -> PARTS
            PayStrategy.BasePay, PayStrategy.PayWithBinding -> SBER_PAY
        }
    }
}
