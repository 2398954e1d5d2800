package spay.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.response.ErrorEntity

/** The error screen's title for the flow's outcome: a declined payment, a lost connection, or the default. */
internal class TitleMapper(private val filteredFlow: Flow<*>) {
    val titles: Flow<Int> = filteredFlow.map { state ->
        when (((state as? OrderScreenState)?.outcome as? OutcomeState.ErrorOutcome)?.error) {
            is ErrorEntity.ApiError -> R.string.spay_pay_binding_declined_title_text
            ErrorEntity.NoInternet, ErrorEntity.TimeOut -> R.string.spay_pay_binding_no_connection_title_text
            else -> R.string.spay_pay_binding_default_error_title_text
        }
    }
}
