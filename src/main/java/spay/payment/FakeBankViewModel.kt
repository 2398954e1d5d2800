package spay.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.appcompat.widget.LinearLayoutCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import spay.sdk.domain.model.FakeBankAuthData

/** The test bank: it signs the user in with the payment session's state and nonce and hands them back. */
internal class FakeBankViewModel(val sessionRepository: SdkComponentHolder) : ViewModel() {
    val authData = MutableStateFlow<FakeBankAuthData?>(null)
    val screenState: StateFlow<FakeBankAuthData?> = authData

    init {
        viewModelScope.launch { SessionIdFetcher(this@FakeBankViewModel).fetch() }
    }
}

/** The views of `spay_layout_fake_bank`. */
internal class FakeBankBinding(private val rootView: LinearLayoutCompat) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView
}
