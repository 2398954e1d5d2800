package spay.payment

/** The helpers screen's parts its handlers reach: its view model, its views while shown and its hints adapter. */
internal class StoreHolder(val viewModel: HelpersViewModel) {
    var binding: HintsScreenBinding? = null
    val hintsAdapter = HintsAdapter()

    fun get(): HelpersViewModel = viewModel

    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(): T = viewModel as T
}
