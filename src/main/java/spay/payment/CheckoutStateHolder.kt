/*
 * Keeps one checkout's cached server responses (session, cards, BNPL plan) beside the StateFlows
 * the screens observe, and builds the order screen's data from them. applyCardsResponse,
 * applyBnplResponse and applyPartsBnplResponse each store a response, push it to its flow and
 * rebuild orderScreenFlow from the cached cards body. checkSbpStatus and updateOrderScreen only
 * patch order screen data that already exists. resetState clears chosen groups of this state, and
 * network must be set before checkSbpStatus runs.
 */
package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import spay.sdk.domain.model.FraudMonInfo
import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.SbpStatusRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PartsPaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.mapToPaymentPlanBnplResponseBody

internal class CheckoutStateHolder(contractScope: CoroutineScope) : CheckoutStateContract {

	var sessionResponse: ContentResponse.Success<*>? = null
	var cardsResponse: ContentResponse.Success<*>? = null
	var bnplResponse: ContentResponse.Success<*>? = null

	/**
	 * Fraud flag stored with the cards response; cardsResponseForCachedSessionId hands the cards
	 * back only while a caller's flag equals it, and null equals null.
	 */
	var cardsMatch: Boolean? = null

	val sessionIdFlow = MutableStateFlow<String?>(null)
	private val isLoadingFlow = MutableStateFlow(true)

	val isLoadingState: StateFlow<Boolean> = isLoadingFlow.asStateFlow()
	private val orderScreenFlow = MutableStateFlow<OrderScreenDataResponse?>(null)

	val orderScreenState: StateFlow<OrderScreenDataResponse?> = orderScreenFlow.asStateFlow()

	val errorFlow = contractScope.let { MutableStateFlow<ContentResponse.Error?>(null) }

	var pendingSessionId = ""
	var lastOrderId: String? = null
	var lastToken: String? = null

	var isFraudChecked: Boolean = false
	var fraudInfo: FraudMonInfo? = null
	var selectedCardIndex: Int = 0

	var helperScenario: HelperScenario? = null
	private var bonusesCache = RandomHexGenerator()

	val tokenFlow = contractScope.let { MutableStateFlow<Long?>(null) }

	/**
	 * Starts as null because bnplResponse is still null when this initializer runs; later values
	 * come from the apply methods.
	 */
	val bnplFlow = contractScope.let {
		MutableStateFlow(bnplResponse?.data as? PaymentPlanBnplResponseBody)
	}

	/**
	 * Likewise starts as null and is filled by applyCardsResponse.
	 */
	val cardsFlow = contractScope.let {
		MutableStateFlow(cardsResponse?.data as? ListOfCardsResponseBody)
	}

	private val bannersFlow = contractScope.let {
		MutableStateFlow<List<ListOfCardsResponseBody.PromoInfo.BannerData>?>(null)
	}

	private val merchantInfoFlow = contractScope.let { MutableStateFlow<ListOfCardsResponseBody.MerchantInfo?>(null) }

	val merchantInfoState: StateFlow<ListOfCardsResponseBody.MerchantInfo?> = merchantInfoFlow.asStateFlow()

	private val defaultTextSpasibo = ""
	private val selectedBonusCardsTemp = LinkedHashSet<String>()
	val tempPickCardId = MutableStateFlow("-1")

	var merchantData: MerchantData? = null

	val getMerchantData: MerchantData?
		get() = runCatching { merchantData ?: throw MerchantDataMissing }.getOrElse { null }

	/**
	 * Session id from the cached session body, or "-1" when there is no response or its data is
	 * another type; checkSbpStatus sends this value unchanged.
	 */
	val getSessionId: String
		get() = sessionResponse
			?.data
			?.let { it as? SessionIdResponseBody }
			?.sessionId ?: "-1"

	val sessionIdResponse: SessionIdResponseBody?
		get() = sessionResponse
			?.data
			?.let { it as? SessionIdResponseBody }

	/**
	 * Example: after applyCardsResponse(r, false), a call with false returns r, while a call with
	 * true or null returns null.
	 */
	fun cardsResponseForCachedSessionId(flag: Boolean?): ContentResponse.Success<*>? =
		if (cardsMatch == flag) cardsResponse else null

	val toolList: List<ListOfCardsResponseBody.PaymentToolInfo.Tool>?
		get() = cardsResponse
			?.data
			?.let { it as? ListOfCardsResponseBody }
			?.let { it.paymentToolInfo }
			?.toolList

	private val bonusCountFlow = contractScope.let { MutableStateFlow(0) }

	val bonusCountState: StateFlow<Int> = bonusCountFlow.asStateFlow()

	private val bonusesFlow = contractScope.let { MutableStateFlow(BonusesState()) }

	val bonusesState: StateFlow<BonusesState> = bonusesFlow.asStateFlow()

	val payStrategyFlow = contractScope.let { MutableStateFlow<PayStrategy>(PayStrategy.BasePay) }

	val payStrategyState: StateFlow<PayStrategy> = payStrategyFlow.asStateFlow()

	/** Asked for when the SBP banks' links are to be shown. */
	val bankUrls = MutableSharedFlow<Unit>()

	/** The payment server's client, for the order's SBP status. */
	lateinit var network: LazyNetworkModule

	/** Asks the payment server for the order's SBP status; the order screen's data takes it (and its promo). */
	suspend fun checkSbpStatus() {
		// network is lateinit, so calling this before it is set throws.
		val status = network.api().checkSbpStatus(SbpStatusRequestBody(getSessionId)).body()
		// If no order screen data exists yet, the copy is skipped and the value stays null.
		orderScreenFlow.value = orderScreenState.value?.copy(payWithSbpByLinkResponse = status)
	}

	internal fun applyCardsResponse(response: ContentResponse.Success<*>, fraudFlag: Boolean?) {
		cardsResponse = response
		// Stored before the lookup below, so that lookup always matches the flag just given;
		// orderData is then null only when the body is not a ListOfCardsResponseBody.
		cardsMatch = fraudFlag

		val cardsData = response.data as? ListOfCardsResponseBody
		bannersFlow.value = cardsData?.promoInfo?.bannerList
		merchantInfoFlow.value = cardsData?.merchantInfo

		cardsFlow.tryEmit(cardsResponse?.data as? ListOfCardsResponseBody)

		val cachedCardsResponse = cardsResponseForCachedSessionId(fraudFlag) as? ContentResponse.Success<ListOfCardsResponseBody>
		val orderData = cachedCardsResponse?.data

		if (orderData != null) {
			// Whatever BNPL plan is cached is attached; it is null if none has arrived yet.
			val bnpl = bnplResponse as? ContentResponse.Success<PaymentPlanBnplResponseBody>
			val simpleBnpl = bnpl?.data

			// An explicit additionalCards = false overrides a longer tool list.
			val moreThanOneCard =
				(orderData.paymentToolInfo.additionalCards == true ||
					(orderData.paymentToolInfo.toolList?.size ?: 0) > 1) &&
				(orderData.paymentToolInfo.additionalCards ?: true)

			// Example: additionalCards null with two tools gives (false || true) && true = true;
			// additionalCards false with three tools gives true && false = false.
			orderScreenFlow.value = OrderScreenDataResponse(
				listOfCardsResponseBody = orderData,
				paymentPlanBnplResponseBody = simpleBnpl,
				spasiboBonusesResponseBody = null,
				moreThanOneCard = moreThanOneCard,
			)
		} else {
			orderScreenFlow.value = null
		}
	}

	internal fun applyBnplResponse(response: ContentResponse.Success<*>) {
		bnplResponse = response
		bnplFlow.tryEmit(response.data as? PaymentPlanBnplResponseBody)

		// Cards are reused only when they were stored with fraud flag false; with true or null,
		// the order screen is set to null here.
		val cardsData = (cardsResponseForCachedSessionId(false) as? ContentResponse.Success<ListOfCardsResponseBody>)?.data
		val bnplData = (bnplResponse as? ContentResponse.Success<PaymentPlanBnplResponseBody>)?.data

		orderScreenFlow.value = cardsData?.let {
			OrderScreenDataResponse(
				listOfCardsResponseBody = it,
				paymentPlanBnplResponseBody = bnplData,
				spasiboBonusesResponseBody = null,
			)
		}
	}

	/**
	 * The parts plan is mapped to the simple plan type and cached as a Success, so later reads of
	 * bnplResponse see the same shape that applyBnplResponse leaves.
	 */
	fun applyPartsBnplResponse(body: PartsPaymentPlanBnplResponseBody) {
		val simpleBnpl = body.mapToPaymentPlanBnplResponseBody()

		bnplResponse = ContentResponse.Success(data = simpleBnpl)
		bnplFlow.tryEmit(simpleBnpl)

		val cardsData = (cardsResponseForCachedSessionId(false) as? ContentResponse.Success<ListOfCardsResponseBody>)?.data
		val bnplData = bnplResponse?.data as? PaymentPlanBnplResponseBody

		orderScreenFlow.value = cardsData?.let {
			OrderScreenDataResponse(
				listOfCardsResponseBody = it,
				paymentPlanBnplResponseBody = bnplData,
				spasiboBonusesResponseBody = null,
			)
		}
	}

	/**
	 * With a null argument, or when no data exists yet, the result is null. Here moreThanOneCard
	 * is true whenever additionalCards is true or there are two or more tools, with no false
	 * override. Fields not listed, such as the SBP status, are kept from the current value.
	 */
	internal fun updateOrderScreen(response: OrderScreenDataResponse?) {
		orderScreenFlow.value = response?.let { newData ->
			orderScreenState.value?.copy(
				listOfCardsResponseBody = newData.listOfCardsResponseBody,
				paymentPlanBnplResponseBody = newData.paymentPlanBnplResponseBody,
				spasiboBonusesResponseBody = newData.spasiboBonusesResponseBody,
				moreThanOneCard =
					newData.listOfCardsResponseBody.paymentToolInfo.additionalCards == true ||
							(newData.listOfCardsResponseBody.paymentToolInfo.toolList?.size ?: 0) > 1,
			)
		}
	}

	/**
	 * Amount of the first scheduled payment in the plan on the order screen, or 0 when any link is
	 * missing or the schedule is empty.
	 */
	val getBnplAmount: Long
		get() = orderScreenState.value
			?.paymentPlanBnplResponseBody
			?.graphBnpl
			?.payments
			?.firstOrNull()
			?.amount
			?: 0L

	/**
	 * Session, Cards and Bnpl drop only their cached response (Cards also drops the token) and
	 * leave the order screen and the cards and BNPL flows unchanged. Token also clears the order
	 * screen and the last order id, and All further resets fraud, bonus and merchant state. Every
	 * case except MerchantData clears sessionIdFlow.
	 */
	internal fun resetState(type: CheckoutResetType) {
		when (type) {
			CheckoutResetType.Session -> {
				sessionResponse = null
				sessionIdFlow.value = null
			}

			CheckoutResetType.Cards -> {
				cardsResponse = null
				sessionIdFlow.value = null
				tokenFlow.value = null
			}

			CheckoutResetType.Bnpl -> {
				bnplResponse = null
				sessionIdFlow.value = null
			}

			CheckoutResetType.Token -> {
				sessionResponse = null
				cardsResponse = null
				bnplResponse = null
				sessionIdFlow.value = null
				updateOrderScreen(null)
				lastOrderId = null
				tokenFlow.value = null
			}

			CheckoutResetType.All -> {
				// tryEmit on a MutableStateFlow always succeeds, so these values are set at once.
				bnplFlow.tryEmit(null)
				cardsFlow.tryEmit(null)

				sessionResponse = null
				cardsResponse = null
				bnplResponse = null

				sessionIdFlow.value = null
				updateOrderScreen(null)
				lastOrderId = null
				tokenFlow.value = null

				isFraudChecked = false
				fraudInfo = null

				bonusCountFlow.value = 0
				bonusesFlow.value = BonusesState()

				merchantData = null
			}

			CheckoutResetType.MerchantData -> {
				merchantData = null
			}
		}
	}
}
