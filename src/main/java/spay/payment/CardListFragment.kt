/*
 * A screen that shows the session's cards in a RecyclerView and turns a tap into a
 * CardTouchedEvent for its view model. Each non-null card list replaces the adapter. The adapter
 * maps every tool to a CardItem and rebuilds a BankCard from the tapped item and the tool at the
 * same position.
 */
package spay.payment

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The sheet's card list ([SelectCardOutcome]): the session's cards as [CardItemDelegate] items; the touched card is paid with. */
internal class CardListFragment : BaseBindingFragment<CardListViewModel, ViewBinding>() {
    override fun getViewModelClass() = CardListViewModel::class.java

    /**
     * The inflated root is wrapped in a lambda ViewBinding that has no typed child views, so
     * observeState casts the root to RecyclerView.
     */
    override fun createBinding(): ViewBinding =
        layoutInflater.inflate(R.layout.spay_layout_card_list, null, false).let { root -> ViewBinding { root } }

    override fun observeState() {
        val list = requireBinding().root as RecyclerView
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cardList.filterNotNull().collect { list.adapter = CardsAdapter(it) }
        }
    }

    private inner class CardsAdapter(private val tools: List<ListOfCardsResponseBody.PaymentToolInfo.Tool>) :
        RecyclerView.Adapter<CardsAdapter.Holder>() {
        /**
         * A missing countAdditionalCards counts as zero, so the second flag is false for it.
         */
        private val items = tools.map { CardItemFactory.createCardItem(true, (it.countAdditionalCards ?: 0) > 0, false, it) }
        private val delegate = CardItemDelegate(showBonus = true) { item ->
            val position = items.indexOf(item)
            viewModel.handleEvent(
                CardTouchedEvent(
                    BankCard(
                        position, item.backgroundColor, item.statusImage, item.patternResId, item.pluralsResId,
                        tools[position].cardNumber, item.pluralParam, item.text, item.priceDescription, item.iconUrl,
                        true, item.precalculatedBonuses,
                    )
                )
            )
        }

        inner class Holder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(CardItemBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) = delegate.bind(holder.binding, items[position])
    }
}
