package com.nortania.shiftcalendar

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

//Custom gridview class
class GridViewClass(context: Context, attrs: AttributeSet) : GridView(context, attrs) {
    var isExpanded = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isExpanded) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            val expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, expandSpec)
            val params = layoutParams
            params.height = measuredHeight
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
