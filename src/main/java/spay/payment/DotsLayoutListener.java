/*
 * Global layout listener that starts a dots loader once layout has happened.
 */
package spay.payment;

import android.view.ViewTreeObserver;

import spay.sdk.view.SpayDotsLoaderView;

public final class DotsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SpayDotsLoaderView dotsView;

    public final SpayDotsLoaderView dotsViewSecond;

    public DotsLayoutListener(SpayDotsLoaderView dotsView, SpayDotsLoaderView dotsViewSecond) {
        this.dotsView = dotsView;
        this.dotsViewSecond = dotsViewSecond;
    }

    @Override
    public final void onGlobalLayout() {
        this.dotsView.start();
        SpayDotsLoaderView dotsViewSecond = this.dotsViewSecond;
        dotsViewSecond.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
