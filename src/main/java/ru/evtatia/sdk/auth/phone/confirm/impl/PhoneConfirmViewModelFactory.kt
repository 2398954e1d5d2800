/*
 * Builds the phone-confirm view model. RuntimeViewModel starts from an empty Content and shows it,
 * then reduces each action with a PhoneConfirmBusinessLogic wired to the view model's showState,
 * showEffect and source and to the injected interactor.
 */
package ru.evtatia.sdk.auth.phone.confirm.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class PhoneConfirmViewModelFactory(
    private val interactor: PhoneConfirmInteractor,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted and the cast to T is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<PhoneConfirm.State, PhoneConfirm.Action, PhoneConfirm.Effect>(
            FEATURE_PHONE_CONFIRM,
            {
                Out(PhoneConfirm.State.Content()) {
                    input { showState(state) }
                }
            },
            {
                // showState, showEffect and source come from the receiver of this lambda; only the
                // interactor belongs to the factory.
                PhoneConfirmBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_PHONE_CONFIRM = "PhoneConfirm"
    }
}
