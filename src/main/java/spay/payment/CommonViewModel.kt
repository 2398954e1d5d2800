package spay.payment

import androidx.lifecycle.ViewModel

/** The view model the SDK's common screens share: their strings and the server's repository. */
internal class CommonViewModel(
    val resourceManager: ResourceManager,
    val repository: CommonRepository,
) : ViewModel()

internal fun provideViewModel(resourceManager: ResourceManager, repository: CommonRepository): CommonViewModel =
    CommonViewModel(resourceManager, repository)
