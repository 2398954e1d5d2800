/*
 * Flow collector that copies a HeaderTextModel's title, subtitle and caption into the three
 * matching text views.
 */
package spay.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class HeaderTextCollector implements FlowCollector {

    public final FraudDenyBinding views;

    public HeaderTextCollector(FraudDenyBinding views) {
        this.views = views;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        HeaderTextModel headerTextModel = (HeaderTextModel) value;
        this.views.titleView.setText(headerTextModel.title);
        this.views.subtitleView.setText(headerTextModel.subtitle);
        this.views.captionView.setText(headerTextModel.caption);
        return Unit.INSTANCE;
    }
}
