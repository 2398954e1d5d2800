package ru.evtatia.sdk.auth.email.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** The e-mail screen's view model: it starts on [prefilledEmail], if the process has one. */
internal class EmailEnterViewModelFactory(
    private val interactor: EmailEnterInteractor,
    private val prefilledEmail: String? = null,
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked: a RuntimeViewModel comes back whatever [modelClass] asks for, so a
     * wrong class fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>(
            FEATURE_EMAIL_ENTER,
            {
                // The field starts with the prefilled address or empty text, and the second value
                // is whether that text passes isEmail().
                Out(EmailEnter.State.Content(prefilledEmail.orEmpty(), prefilledEmail.orEmpty().isEmail())) {
                    // The first state is shown as soon as the feature starts.
                    input { showState(state) }
                }
            },
            {
                EmailEnterBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        ) as T
    }

    companion object {
        /**
         * The feature name the RuntimeViewModel is created with.
         */
        private const val FEATURE_EMAIL_ENTER = "EmailEnter"
    }
}
