/*
 * Flow collector that shows the BNPL payment plan's graph header in the screen's header view.
 */
package spay.payment;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody;
import spay.sdk.domain.model.response.bnpl.GraphBnpl;

public final class GraphBnplCollector implements FlowCollector {

    public final ScreenViews views;

    public GraphBnplCollector(ScreenViews views) {
        this.views = views;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        PaymentPlanBnplResponseBody it = (PaymentPlanBnplResponseBody) value;
        TextView headerView = this.views.headerView;
        GraphBnpl graphBnpl = it.getGraphBnpl();
        String str = null;
        if (graphBnpl != null) {
            str = graphBnpl.getHeader();
        }
        if (str == null) {
            str = "";
        }
        headerView.setText(str);
        return Unit.INSTANCE;
    }
}
