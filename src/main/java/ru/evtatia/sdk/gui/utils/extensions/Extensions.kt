/*
 * Small helpers for views: a themed colour lookup, visibility toggles, an optional drawable from
 * styled attributes and a ripple foreground.
 */
package ru.evtatia.sdk.gui.utils.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * A one-attribute array means index 0; an unresolved attribute gives transparent, and recycle runs
 * after the read.
 */
@ColorInt
fun Context.getThemedColor(@AttrRes attr: Int): Int =
    obtainStyledAttributes(intArrayOf(attr)).run { getColor(0, Color.TRANSPARENT).also { recycle() } }

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE also frees the view's layout space.
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * A resource id of 0 means the attribute is unset, giving null.
 */
fun TypedArray.getStyleableDrawable(context: Context, @StyleableRes index: Int): Drawable? =
    getResourceId(index, 0).takeIf { it != 0 }?.let { AppCompatResources.getDrawable(context, it) }

fun View.applyAppCompatRippleEffect(@ColorInt rippleColor: Int) {
    foreground = RippleDrawable(ColorStateList.valueOf(rippleColor), null, ColorDrawable(Color.WHITE))
}
