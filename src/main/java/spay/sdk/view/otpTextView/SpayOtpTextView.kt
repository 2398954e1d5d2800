package spay.sdk.view.otpTextView

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

/** The field of a one-time code: the user types the code into its [inputView]. */
class SpayOtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var inputView: EditText? = AppCompatEditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        private set

    init {
        addView(inputView)
    }
}
