package unnamed

import android.app.Activity
import android.content.Intent

class HuaweiPurchase() {
    companion object {
        const val REQUEST_CODE_PURCHASE = 6002
        const val PRODUCT_ID = "simple_pro"
    }

    fun checkAndProcessPendingPurchases(activity: Activity) {

    }

    fun checkInAppIsReady(activity: Activity) {

    }

    fun getPrice(activity: Activity, onPriceReceived: (String) -> Unit) {

    }

    fun checkOwnedPurchases(activity: Activity) {

    }

    fun makePurchase(activity: Activity) {
    }

    fun handlePurchaseResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun grantAccess(activity: Activity, login: String, password: String) {
    }

    private fun handleNoResolution(activity: Activity, statusCode: Int) {
    }

    private fun hideProgress(activity: Activity) {
    }
}
