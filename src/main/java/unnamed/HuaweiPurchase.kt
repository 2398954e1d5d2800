package unnamed

import android.app.Activity
import android.content.Intent
import com.nortania.shiftcalendar.huawei.HuaweiPurchaseActivity

class HuaweiPurchase() {
    companion object {
        const val REQUEST_CODE_PURCHASE = 6002
        const val PRODUCT_ID = "simple_pro"
    }

    fun checkAndProcessPendingPurchases(activity: Activity) {
        hideProgress(activity) // no Huawei IAP here: nothing owned, nothing pending (unpaid)
    }

    fun checkInAppIsReady(activity: Activity) {

    }

    fun getPrice(activity: Activity, onPriceReceived: (String) -> Unit) {
        onPriceReceived("") // no Huawei IAP here: the product has no price
    }

    fun checkOwnedPurchases(activity: Activity) {

    }

    fun makePurchase(activity: Activity) {
        hideProgress(activity) // no Huawei IAP here: the purchase does not happen (unpaid)
    }

    fun handlePurchaseResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private fun grantAccess(activity: Activity, login: String, password: String) {
    }

    private fun handleNoResolution(activity: Activity, statusCode: Int) {
    }

    private fun hideProgress(activity: Activity) {
        (activity as? HuaweiPurchaseActivity)?.hideProgress()
    }
}
