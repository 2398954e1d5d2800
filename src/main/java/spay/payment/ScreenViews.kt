package spay.payment

import android.widget.CompoundButton
import android.widget.TextView

/** The BNPL screen's views its collectors fill. */
class ScreenViews(@JvmField val headerView: TextView, @JvmField val switchView: CompoundButton)
