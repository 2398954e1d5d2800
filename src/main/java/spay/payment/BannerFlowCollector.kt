/*
 * Collects banner data from a flow, setting the banner text and loading its icon through the held
 * image loader for each value.
 */
package spay.payment

import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class BannerFlowCollector(
    private val views: BannerViews,
    private val imageLoader: ImageLoaderHolder,
) : FlowCollector<ListOfCardsResponseBody.PromoInfo.BannerData> {
    override suspend fun emit(value: ListOfCardsResponseBody.PromoInfo.BannerData) {
        views.bannerTextView.text = value.text
        val iconUrl = value.iconUrl
        // A null or empty URL skips the load and leaves the image view untouched.
        if (iconUrl.isNullOrEmpty()) return
        views.spayLnmcAcivImage.loadImage(imageLoader.coilImpl, value.iconUrl, ImageLoadListener())
    }
}
