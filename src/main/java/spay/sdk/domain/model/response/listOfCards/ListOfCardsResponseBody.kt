/*
 * The card list reply. The payment tools are required, while the promo banners, merchant info and
 * order info may be absent. Every nested class is serializable, so the whole reply decodes in one
 * pass. Optional fields missing from the reply decode to their defaults: null, 0 or false.
 */
package spay.sdk.domain.model.response.listOfCards

import kotlinx.serialization.Serializable

@Serializable
data class ListOfCardsResponseBody(
    val paymentToolInfo: PaymentToolInfo,
    val promoInfo: PromoInfo? = null,
    val merchantInfo: MerchantInfo? = null,
    val orderInfo: OrderInfo? = null,
) {
    @Serializable
    data class OrderInfo(val orderAmount: OrderAmount? = null) {
        /**
         * Amounts are Long values and decode to 0 when absent.
         */
        @Serializable
        data class OrderAmount(val amount: Long = 0L, val currency: String? = null)
    }

    @Serializable
    data class PaymentToolInfo(
        val toolList: List<Tool>? = null,
        val additionalCards: Boolean? = null,
    ) {
        /**
         * Each tool must carry paymentId and cardNumber, or decoding fails; priorityCard is false
         * when absent.
         */
        @Serializable
        data class Tool(
            val paymentId: String,
            val cardNumber: String,
            val productName: String? = null,
            val amountData: AmountData? = null,
            val priorityCard: Boolean = false,
            val paymentSystemType: String? = null,
            val cardLogoUrl: String? = null,
            val countAdditionalCards: Int? = null,
            val precalculateBonuses: String? = null,
        ) {
            @Serializable
            data class AmountData(val amount: Long = 0L, val currency: String? = null)
        }
    }

    @Serializable
    data class PromoInfo(val bannerList: List<BannerData>? = null) {
        @Serializable
        data class BannerData(
            val type: String? = null,
            val header: String? = null,
            val text: String? = null,
            val iconUrl: String? = null,
        )
    }

    @Serializable
    data class MerchantInfo(
        val merchantName: String? = null,
        val logoUrl: String? = null,
        val bindingIsNeeded: Boolean? = null,
    )
}
