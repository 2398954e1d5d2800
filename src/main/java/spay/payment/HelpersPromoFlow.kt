package spay.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody.PromoInfo

/** The promo's banners that the helpers screen does not show yet, as promo banners. */
internal class HelpersPromoFlow(
    private val promo: Flow<PromoInfo>,
    private val viewModel: HelpersViewModel,
) : Flow<List<HelperBannerData>> {
    override suspend fun collect(collector: FlowCollector<List<HelperBannerData>>) = promo.map { info ->
        info.bannerList.orEmpty()
            .filter { banner -> viewModel.bannersState.value.none { it.type == banner.type } }
            .map { PromoBannerItem(it.header.orEmpty(), it.text.orEmpty(), "", it.iconUrl.orEmpty(), it.type.orEmpty()) }
    }.collect(collector)
}

/** Loads the SDK config (the texts of the promo's screen) before each promo goes on. */
internal fun Flow<PromoInfo>.mapBinned(repository: SdkConfigRepository): Flow<PromoInfo> = map {
    repository.load()
    it
}
