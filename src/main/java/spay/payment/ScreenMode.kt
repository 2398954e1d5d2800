package spay.payment

/** The mode a screen opens in. */
interface ScreenMode {
    /** The modes of the fraud-monitoring screens. */
    enum class Fraud : ScreenMode { DENY_BLOCK_MODE, DENY_MODE, OTP_REVIEW_MODE, REVIEW_HINT_MODE }

    companion object {
        val DENY_BLOCK_MODE: ScreenMode = Fraud.DENY_BLOCK_MODE
        val DENY_MODE: ScreenMode = Fraud.DENY_MODE
        val OTP_REVIEW_MODE: ScreenMode = Fraud.OTP_REVIEW_MODE
        val REVIEW_HINT_MODE: ScreenMode = Fraud.REVIEW_HINT_MODE
    }
}
