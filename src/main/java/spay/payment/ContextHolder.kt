package spay.payment

import android.content.Context

/** The host app's context, as the SDK's components get it. */
class ContextHolder(val context: Context)
