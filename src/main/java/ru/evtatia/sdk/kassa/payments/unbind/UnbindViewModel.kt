package ru.evtatia.sdk.kassa.payments.unbind

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.evtatia.sdk.kassa.payments.metrics.Reporter
import ru.evtatia.sdk.kassa.payments.unbind.impl.UnbindInteractor
import ru.evtatia.sdk.kassa.payments.unbind.ui.UnbindIdle
import ru.evtatia.sdk.kassa.payments.unbind.ui.UnbindState

/** The unbind feature's view model, built by UnbindModule; it starts idle. */
class UnbindViewModel(
    val reporter: Reporter,
    val interactor: UnbindInteractor
) : ViewModel() {

    val state: StateFlow<UnbindState> = MutableStateFlow(UnbindIdle.INSTANCE)
}
