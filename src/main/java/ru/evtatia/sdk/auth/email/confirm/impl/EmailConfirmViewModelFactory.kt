/*
 * Builds the view model of the e-mail code screen: a RuntimeViewModel that starts from an empty
 * Invalid state and is driven by EmailConfirmBusinessLogic, using the interactor given to the
 * factory.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class EmailConfirmViewModelFactory(
    private val interactor: EmailConfirmInteractor,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted and the cast to T is unchecked, so this factory must be asked
     * only for the model it builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>(
            FEATURE_EMAIL_CONFIRM,
            {
                // Starts with an empty code, offers checked and no error, and shows that state
                // first.
                Out(EmailConfirm.State.Invalid()) {
                    input { showState(state) }
                }
            },
            {
                // showState, showEffect and source come from the runtime's receiver scope and link
                // the reducer to this view model.
                EmailConfirmBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_EMAIL_CONFIRM = "EmailConfirm"
    }
}
