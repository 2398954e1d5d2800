package spay.payment

import android.os.Build

/** The device the payment runs on, as the SDK auth request sends it. */
internal class GetDeviceInfoUseCase {
    fun getDeviceInfo(): String =
        "${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"
}
