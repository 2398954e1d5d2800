/*
 * Flow collector that opens the redirect activity for each emitted fake bank auth data value.
 */
package spay.payment;

import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import spay.sdk.RedirectActivity;
import spay.sdk.domain.model.FakeBankAuthData;

public final class FakeBankAuthCollector implements FlowCollector {

    public final FakeBankFragment fragment;

    public FakeBankAuthCollector(FakeBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        FakeBankAuthData it = (FakeBankAuthData) value;
        this.fragment.requireActivity()
                .startActivity(new Intent(this.fragment.getContext(), RedirectActivity.class)
                .putExtra("FAKE_BANK_AUTH_INTENT_KEY", it));
        return Unit.INSTANCE;
    }
}
