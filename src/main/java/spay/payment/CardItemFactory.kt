/*
 * Builds the CardItem display model for one payment tool from the list-of-cards response, choosing
 * one of five layouts from three flags. It first computes the main text: either a currency pattern
 * filled with the formatted amount and currency, or text built from the payment system type. A
 * chain of early-returning checks then picks the pattern resource, the optional plural resource,
 * isNewOrder and how bonuses are read. The first matching branch wins, and the final return covers
 * every flag mix the earlier checks reject.
 */
package spay.payment

import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/**
 * The abstract modifier blocks direct instantiation, so the class only holds the static
 * createCardItem in its companion.
 */
internal abstract class CardItemFactory {

    @Suppress("NestedBlockDepth")
    companion object {

        /**
         * Create a [CardItem] from a payment tool.
         *
         * @param showAmount if true, show payment amount instead of the payment system type
         * @param compound   if true, show compound wallet info
         * @param paymentAccount if true, show payment account instead of card
         * @param tool       the payment tool data from the list-of-cards response
         */
        @JvmStatic
        fun createCardItem(
            showAmount: Boolean,
            compound: Boolean,
            paymentAccount: Boolean,
            tool: ListOfCardsResponseBody.PaymentToolInfo.Tool?
        ): CardItem {
            // With a null tool or missing amountData, both pattern arguments become empty strings,
            // but the resource is still built with two arguments.
            val textValue: UiText = if (showAmount) {
                // show payment amount
                val formatted = tool?.amountData?.let {
                    AmountFormatter.format(it.amount)
                } ?: ""
                ResourceText(
                    R.string.spay_currency_pattern,
                    listOf(
                        formatted,
                        tool?.amountData?.currency ?: ""
                    )
                )
            } else {
                // show payment system type
                val paymentSystemType = tool?.paymentSystemType
                val safeType = paymentSystemType ?: ""
                // A null payment system type becomes an empty string, which is passed as both the
                // first and the third argument.
                TextFactory.create(safeType, "text", safeType)
            }

            // The checks run in order, so a flag mix can skip several branches: showAmount=true,
            // compound=true, paymentAccount=true fails this check and the next one, and lands in
            // the payment-account branch.
            if (showAmount && compound && !paymentAccount) {
                // compound wallet
                return CardItem(
                    text = textValue,
                    priceDescription = tool?.productName?.trim() ?: "",
                    patternResId = R.string.spay_card_compound_wallet_number_pattern,
                    pluralsResId = R.plurals.spay_order_compound_wallet_f,
                    textRight = tool?.cardNumber ?: "",
                    pluralParam = tool?.countAdditionalCards,
                    iconUrl = tool?.cardLogoUrl,
                    isNewOrder = false,
                    spayCardBonusCount = tool?.precalculateBonuses?.toInt() ?: 0
                )
            }

            // Unlike the compound branch, which falls back to 0, this branch gives a null bonus
            // count when precalculateBonuses is missing, because it uses let with
            // NumberParser.parseInt.
            if (showAmount && !compound && !paymentAccount) {
                // regular card
                return CardItem(
                    text = textValue,
                    priceDescription = tool?.productName?.trim() ?: "",
                    patternResId = R.string.spay_card_number_pattern,
                    textRight = tool?.cardNumber ?: "",
                    iconUrl = tool?.cardLogoUrl,
                    isNewOrder = false,
                    spayCardBonusCount = tool?.precalculateBonuses?.let { NumberParser.parseInt(it) }
                )
            }

            // Every call with paymentAccount true ends here, whatever the other two flags are,
            // because both earlier branches require it to be false. The price description is empty
            // and isNewOrder is true.
            if (paymentAccount) {
                // payment account
                return CardItem(
                    text = textValue,
                    priceDescription = "",
                    patternResId = R.string.spay_payment_account_pattern,
                    textRight = tool?.cardNumber ?: "",
                    iconUrl = tool?.cardLogoUrl,
                    isNewOrder = true,
                    spayCardBonusCount = tool?.precalculateBonuses?.let { NumberParser.parseInt(it) }
                )
            }

            // Reached only with paymentAccount false. Since showAmount is false here, textValue
            // always holds the payment-system-type text, not the amount.
            if (!showAmount && compound) {
                // old compound wallet
                return CardItem(
                    text = textValue,
                    priceDescription = "",
                    patternResId = R.string.spay_card_compound_wallet_number_pattern_old,
                    pluralsResId = R.plurals.spay_order_compound_wallet_old_f,
                    textRight = tool?.cardNumber ?: "",
                    pluralParam = tool?.countAdditionalCards,
                    iconUrl = tool?.cardLogoUrl,
                    isNewOrder = true,
                    spayCardBonusCount = tool?.precalculateBonuses?.let { NumberParser.parseInt(it) }
                )
            }

            // default: old regular card
            return CardItem(
                text = textValue,
                priceDescription = "",
                patternResId = R.string.spay_card_number_pattern_old,
                textRight = tool?.cardNumber ?: "",
                iconUrl = tool?.cardLogoUrl,
                isNewOrder = true,
                spayCardBonusCount = tool?.precalculateBonuses?.toInt() ?: 0
            )
        }
    }
}
