package spay.payment

import kotlinx.coroutines.CoroutineScope

/** Tells the flow a card was picked in the list. */
internal class SelectCardBody(private val viewModel: CardListViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        (viewModel.walletDependency as SPaySdkReducer).dispatch(CardSelected)
}
