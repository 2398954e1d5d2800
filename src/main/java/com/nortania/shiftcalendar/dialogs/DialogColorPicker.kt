/*
 * Lets the user choose a colour for a caller-supplied ImageView, either from 24 preset swatches in
 * the dialog layout or from a full colour picker opened by the neutral button. Both paths store
 * the chosen colour as a "#" hex string in the ImageView's tag, show it as a tinted circle, pass
 * the tag to onColorPick and, when the context is a VacationActivity, call its
 * changeVacationImage. setImage must be called before showDialog, because the click handlers and
 * the full picker read and write that ImageView.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.VacationActivity
import com.skydoves.colorpickerview.ColorPickerDialog

/**
 * The constructor context is kept as ctx so that the handlers can check whether it is a
 * VacationActivity.
 */
open class DialogColorPicker(private val ctx: Context, themeResId: Int): AlertDialog(ctx, themeResId) {

    /**
     * This is lateinit, so it is set through setImage; any handler that runs before that throws.
     */
    private lateinit var imageView: ImageView
    /**
     * This receives the same "#"-prefixed hex string that is written to the ImageView tag.
     */
    internal var onColorPick: ((String) -> Unit)? = null

    fun setImage(image: ImageView) {
        imageView = image
    }

    fun showDialog() {
        setTitle(R.string.choose_color)

        val view = layoutInflater.inflate(R.layout.dialog_color_picker, null)
        initializeUI(view)
        setView(view)
        // The positive slot carries the cancel label with an empty handler, so pressing it only
        // closes the dialog.
        setButton(BUTTON_POSITIVE, context.getString(R.string.cancel)) { _, _ -> }

        setButton(BUTTON_NEUTRAL, context.getString(R.string.more)) { _, _ ->

            val builder = ColorPickerDialog.Builder(context)
                .setTitle(context.getString(R.string.choose_color))
            val colorPicker = builder.colorPickerView
            // The ImageView tag must already hold a colour string that Color.parseColor accepts,
            // or opening the full picker throws.
            colorPicker.setInitialColor(Color.parseColor(imageView.tag.toString()))
            // Alpha editing is turned off, so the picker only offers hue and brightness.
            builder.attachAlphaSlideBar(false)
                .setPositiveButton(context.getString(R.string.choose)) { _, _ ->
                    imageView.tag = "#" + Integer.toHexString(builder.colorPickerView.color)
                    imageView.setImageDrawable(setCircleDrawableColor(builder.colorPickerView.color))
                    onColorPick?.invoke(imageView.tag.toString())
                    if (this.ctx is VacationActivity)
                        this.ctx.changeVacationImage()
                }.setNegativeButton(context.getString(R.string.cancel)) { _, _ -> }
            builder.show()
        }
        show()
    }

    private fun initializeUI(view: View) {
        val pickColor = pickColorListener()
        (1..24).forEach {
            // Swatches are found by the tags "c1" through "c24", so the layout must contain all 24
            // or findViewWithTag returns null.
            view.findViewWithTag<ImageView>("c$it").setOnClickListener(pickColor)
        }
    }

    private fun pickColorListener(): View.OnClickListener {
        return View.OnClickListener {  view ->
            val colorName = "colorDefault${view.tag.toString().substring(1)}"
            // A missing resource gives 0 here, and getColor then fails.
            val resourceID = context.resources.getIdentifier(colorName, "color", context.packageName)
            val colorInt = ContextCompat.getColor(context, resourceID)
            // Integer.toHexString writes the ARGB int as lowercase hex, so opaque white (-1)
            // becomes "#ffffffff".
            imageView.tag = "#" + Integer.toHexString(colorInt)
            imageView.setImageDrawable(setCircleDrawableColor(colorInt))
            onColorPick?.invoke(imageView.tag.toString())
            if (this.ctx is VacationActivity)
                this.ctx.changeVacationImage()
            // A swatch click closes the dialog right away, with no confirm step.
            dismiss()
        }
    }

    private fun setCircleDrawableColor(color: Int): Drawable {
        // This loads the circle drawable and tints a wrapped copy, so one shape can show any
        // chosen colour.
        val circle = AppCompatResources.getDrawable(this.context, R.drawable.circle)
        val wrapDrawable = DrawableCompat.wrap(circle!!)
        DrawableCompat.setTint(wrapDrawable, color)
        return wrapDrawable
    }
}
