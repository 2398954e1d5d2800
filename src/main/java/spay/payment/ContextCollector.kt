/*
 * Fills the success screen's shop name from the success result a flow emits. ContextCollector
 * reads the partner's title id and formats it with a string taken from the theme.
 * FlowBlockWithContext runs a ContextFlowJob over the same flow, binding and context.
 */
package spay.payment

import android.content.Context
import android.util.TypedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.evtatia.sdk.kassa.payments.R

/** Shows the success screen's partner on [binding] in the theme's shop-name format of [context]. */
internal class ContextCollector(
    private val binding: SuccessBinding,
    private val context: Context,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val titleId = ((value as? ResultWrapper.Success<*>)?.value as? SuccessScreenData)?.partner?.titleId
        // Any other value, or a result with no partner, sets the shop name to an empty string.
        binding.shopName.text = if (titleId == null) "" else {
            val format = TypedValue()
            context.theme.resolveAttribute(R.attr.spaySdkSuccessPaymentShopNameStringFormat, format, true)
            String.format(format.string.toString(), context.getString(titleId))
        }
    }
}

/** The body [LifecycleContextCollector] repeats: it runs a [ContextFlowJob]. */
internal class FlowBlockWithContext(
    private val flow: Flow<*>,
    private val binding: SuccessBinding,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ContextFlowJob(flow, binding, context).run()
}
