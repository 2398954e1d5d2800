package spay.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The titles of [titleMapper], for [viewModel]'s error screen. */
internal class ErrorTitleFlow(
    private val titleMapper: TitleMapper,
    private val viewModel: BaseViewModel,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = titleMapper.titles.collect(collector)
}
