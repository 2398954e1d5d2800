/*
 * Flow collector that hands each ScreenUiState to the payment screen's render method, together
 * with the SDK config and merchant options repositories.
 */
package spay.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class UiStateCollector implements FlowCollector {

    public final PaymentScreen screen;
    public final SdkConfigRepository sdkConfigRepository;
    public final MerchantOptionsRepository merchantOptionsRepository;

    public UiStateCollector(PaymentScreen screen, SdkConfigRepository sdkConfigRepository, MerchantOptionsRepository merchantOptionsRepository) {
        this.screen = screen;
        this.sdkConfigRepository = sdkConfigRepository;
        this.merchantOptionsRepository = merchantOptionsRepository;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object result = this.screen.render((ScreenUiState) value, this.sdkConfigRepository, this.merchantOptionsRepository, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
