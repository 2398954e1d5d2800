/*
 * Lets the user pick a color for a target ImageView, whose tag stores it as a "#" hex string and
 * whose image is a circle tinted with it. setImage must run before showDialog, since every handler
 * reads the lateinit target. A tap on one of the 24 swatches resolves a color resource, writes it
 * back and dismisses; the neutral button instead opens a full ColorPickerDialog seeded from the
 * tag.
 */
package com.nortania.shiftcalendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.skydoves.colorpickerview.ColorPickerDialog

class DialogColorPicker(context : Context, themeResId : Int) : AlertDialog(context, themeResId) {
    /**
     * Any handler that runs before setImage throws UninitializedPropertyAccessException.
     */
    private lateinit var imageView                                                      : ImageView

    fun setImage(image : ImageView) {
        imageView                                                                   = image
    }

    @SuppressLint("InflateParams")
    fun showDialog() {
        // Устанавливаем заголовок диалогового окна

        setTitle(R.string.choose_color)
        val dialogView                                                              = layoutInflater.inflate(R.layout.dialog_color_picker, null)
        setView(dialogView)

        initializeUI(dialogView)

        // Устанавливаем кнопки в диалоге

        // Закрыть окно

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.cancel)) { _, _ -> }

        // Вызвать стандартную палитру

        setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.more)) { _, _ ->
            val builder: ColorPickerDialog.Builder  = ColorPickerDialog.Builder(context)
            // The seed comes from Color.parseColor on the tag, which throws
            // IllegalArgumentException unless the tag is a valid "#RRGGBB" or "#AARRGGBB" string.
            builder.setTitle(context.getString(R.string.choose_color))

            // устанавливаем исходный цвет в зависимости от цвета изображения

            builder.colorPickerView.setInitialColor(Color.parseColor(imageView.tag.toString()))
            builder.attachAlphaSlideBar(false)
            builder.setPositiveButton(context.getString(R.string.choose)) { _, _ ->
                // Устанавливаем цвет изображения и тега

                imageView.tag                       = "#" + Integer.toHexString(builder.colorPickerView.color)
                imageView.setImageDrawable(setCircleDrawableColor(builder.colorPickerView.color))

                // В случае, если вызов произошел из VacationActivity, нужно установить цвет отпуска

                if (context is VacationActivity) (context as VacationActivity).changeVacationImage()
            }

            builder.setNegativeButton(context.getString(R.string.cancel)) { _, _ -> }
            builder.show()
        }

        show()
    }

    private fun initializeUI(dialogView : View) {
        // One listener serves all swatches and tells them apart by the clicked view's tag.
        val colorClickListener          = pickColorListener()

        // Устанавливаем для всех ImageView событие клика для палитры

        for (i in 1..24) {
            // If a tag from "c1" to "c24" is missing, findViewWithTag returns null and
            // setOnClickListener fails.
            val image                   = dialogView.findViewWithTag<ImageView>("c$i")
            image.setOnClickListener(colorClickListener)
        }
    }

    private fun pickColorListener() = View.OnClickListener {
        // Dropping the leading "c" turns "c7" into "7", so the lookup is colorDefault7;
        // getIdentifier returns 0 when that resource does not exist, and getColor then throws.
        val tag                         = it.tag.toString().substring(1)
        val colorResource               : Int =
            context.resources.getIdentifier("colorDefault$tag", "color", context.packageName)
        val color                       = ContextCompat.getColor(context, colorResource)
        // toHexString keeps the alpha byte, so 0xFF2196F3 becomes "#ff2196f3", an #AARRGGBB form
        // parseColor reads back.
        imageView.tag                   = "#" + Integer.toHexString(color)
        imageView.setImageDrawable(setCircleDrawableColor(color))
        this@DialogColorPicker.dismiss()
    }

    private fun setCircleDrawableColor(color : Int) : Drawable {
        val circle : Drawable           = AppCompatResources.getDrawable(
            context,
            R.drawable.circle
        )!!
        // The drawable is wrapped so that setTint applies the color; the !! above throws if
        // R.drawable.circle cannot be loaded.
        val wrappedDrawable             = DrawableCompat.wrap(circle)
        DrawableCompat.setTint(wrappedDrawable, color)
        return wrappedDrawable
    }
}
