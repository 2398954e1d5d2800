/*
 * A clickable text span for an indexed link: a click reports the link to the host's view model,
 * and drawing applies the resource color without underline.
 */
package spay.payment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import ru.evtatia.sdk.kassa.payments.R

internal class LinkClickSpan(
    private val host: FragmentHost,
    private val linkIndex: Int,
    private val linkText: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Throws ClassCastException if the host's view model is not a BnplViewModel.
        val viewModel = host.viewModel() as BnplViewModel
        viewModel.onEvent(GofreeGrabber(linkIndex, linkText))
    }

    override fun updateDrawState(ds: TextPaint) {
        val context: Fragment = host
        val colorGreen = ResourcesCompat.getColor(
            context.resources,
            R.color.spay_main_bank_green_color,
            null
        )
        ds.color = colorGreen
        ds.isUnderlineText = false
    }
}
