package spay.payment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The error screen: whether it is blocked, and what it shows next. */
internal class ErrorScreenViewModel : ViewModel() {
    val stateHolder = ErrorScreenStateHolder()
    val screenState = MutableStateFlow<ScreenState?>(null)
}

internal class ErrorScreenStateHolder {
    var blocked: Boolean = false
}

/** The error screen goes back to its start. */
internal object ResetScreen
