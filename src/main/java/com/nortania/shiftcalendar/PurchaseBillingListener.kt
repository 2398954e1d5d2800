/*
 * Once the billing client connects, this listener asks for details of the in-app product
 * "proversion" and starts the purchase flow for it from the PurchaseActivity. The activity owns
 * the billingClient, and it must be non-null both when setup finishes and when the query callback
 * runs. A failed setup or a disconnect does nothing.
 */
package com.nortania.shiftcalendar

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.nortania.shiftcalendar.activities.PurchaseActivity

class PurchaseBillingListener(private val activity: PurchaseActivity) :
    BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any response code other than OK skips the query, so no purchase screen appears.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val productsParams = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("proversion")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productsParams)
                .build()

            // The query's result code is ignored and only the returned list is read.
            activity.billingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { _, productDetailsList ->
                for (productDetails in productDetailsList) {
                    // Only an entry with a matching id starts a flow, so an empty list does
                    // nothing.
                    if (productDetails.productId == "proversion") {
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )
                        val billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                        // This opens the purchase screen over the activity, and the response code
                        // it returns is not used.
                        activity.billingClient!!.launchBillingFlow(activity, billingFlowParams).responseCode
                    }
                }
            }

        }
    }
    override fun onBillingServiceDisconnected() {}
}
