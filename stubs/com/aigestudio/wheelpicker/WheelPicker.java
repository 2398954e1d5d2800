// Stand-in for the WheelPicker library com.aigestudio.wheelpicker:WheelPicker, which no registry serves;
// only the members the app calls. Written in Java like the library, so Kotlin callers may use both the
// setter calls and the property syntax (itemTextColor = .. / setItemTextColor(..)) as with the real one.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_ITEMS = 5;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);
        void onWheelSelected(int position);
        void onWheelScrollStateChanged(int state);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int current, itemTextSize = 40, itemTextColor = 0xFF888888, selectedItemTextColor = 0xFF000000;
    private int indicatorColor = 0xFFEE3333, indicatorSize = 2;
    private boolean curved, cyclic, indicator;
    private OnWheelChangeListener listener;
    private VelocityTracker tracker;
    private float lastY, offset;
    private boolean dragging;
    private final int touchSlop;

    public WheelPicker(Context context) { this(context, null); }

    /**
     * No XML attributes of the wheel are read in this stub, unlike the library, which takes its
     * text size, colors and similar settings from styled attributes.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public List<?> getData() { return data; }
    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (current >= this.data.size()) current = Math.max(0, this.data.size() - 1);
        offset = 0; requestLayout(); invalidate();
    }

    public int getSelectedItemPosition() { return current; }
    public void setSelectedItemPosition(int position) { setSelectedItemPosition(position, true); }
    /** Programmatic selection: like the library, no listener callback (those come from the user's touch). */
    public void setSelectedItemPosition(int position, boolean animated) {
        current = Math.max(0, Math.min(position, data.size() - 1)); offset = 0; invalidate();
    }
    public int getCurrentItemPosition() { return current; }

    public int getItemTextSize() { return itemTextSize; }
    public void setItemTextSize(int size) { itemTextSize = size; requestLayout(); invalidate(); }
    public int getItemTextColor() { return itemTextColor; }
    public void setItemTextColor(int color) { itemTextColor = color; invalidate(); }
    public int getSelectedItemTextColor() { return selectedItemTextColor; }
    public void setSelectedItemTextColor(int color) { selectedItemTextColor = color; invalidate(); }
    public boolean isCurved() { return curved; }
    public void setCurved(boolean curved) { this.curved = curved; invalidate(); }
    public boolean isCyclic() { return cyclic; }
    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; invalidate(); }
    public boolean hasIndicator() { return indicator; }
    public void setIndicator(boolean indicator) { this.indicator = indicator; invalidate(); }
    public int getIndicatorColor() { return indicatorColor; }
    public void setIndicatorColor(int color) { indicatorColor = color; invalidate(); }
    public int getIndicatorSize() { return indicatorSize; }
    public void setIndicatorSize(int size) { indicatorSize = size; invalidate(); }
    public void setOnWheelChangeListener(OnWheelChangeListener listener) { this.listener = listener; }

    private int itemHeight() { return Math.round(itemTextSize * 1.6f); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(itemTextSize);
        float w = paint.measureText("00");
        for (Object o : data) w = Math.max(w, paint.measureText(String.valueOf(o)));
        setMeasuredDimension(resolveSize((int) w + itemTextSize / 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = data.size(), h = itemHeight();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        int shift = Math.round(offset / h); // whole items dragged so far; the rest is drawn as a partial move
        for (int d = -VISIBLE_ITEMS / 2 - 1; d <= VISIBLE_ITEMS / 2 + 1 && n > 0; d++) {
            int i = current - shift + d;
            if (cyclic) i = ((i % n) + n) % n; else if (i < 0 || i >= n) continue;
            float y = cy + d * h + offset - shift * h, dist = Math.min(1f, Math.abs(y - cy) / (h * (VISIBLE_ITEMS / 2f + 0.5f)));
            // Curved here only shrinks text toward the edges, while the library bends the items
            // with a 3D camera rotation.
            paint.setTextSize(curved ? itemTextSize * (1f - 0.35f * dist) : itemTextSize);
            paint.setColor(Math.abs(y - cy) < h / 2f ? selectedItemTextColor : itemTextColor);
            paint.setAlpha(Math.round(255 * (1f - 0.6f * dist)));
            canvas.drawText(String.valueOf(data.get(i)), cx, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawRect(0, cy - h / 2f - indicatorSize, getWidth(), cy - h / 2f, paint);
            canvas.drawRect(0, cy + h / 2f, getWidth(), cy + h / 2f + indicatorSize, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        int n = data.size(), h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY(); dragging = false; offset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(dy) < touchSlop) return true;
                if (!dragging) { dragging = true; if (listener != null) listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING); }
                lastY = event.getY(); offset += dy;
                if (!cyclic) offset = Math.max(-(n - 1 - current) * h, Math.min(current * h, offset));
                if (listener != null) listener.onWheelScrolled(Math.round(offset));
                invalidate();
                return true;
            // On release this stub snaps at once to the nearest item plus a share of the fling and
            // reports idle straight after dragging; the library animates the fling with a scroller
            // and reports a scrolling state in between.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    tracker.computeCurrentVelocity(1000);
                    float fling = event.getActionMasked() == MotionEvent.ACTION_UP ? tracker.getYVelocity() * 0.15f : 0f;
                    int target = current - Math.round((offset + fling) / h);
                    current = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(target, n - 1));
                    offset = 0; dragging = false; invalidate();
                    if (listener != null) {
                        listener.onWheelSelected(current);
                        listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                tracker.recycle(); tracker = null;
                return true;
        }
        return true;
    }
}
