/*
 * Builds the profile screen's RuntimeViewModel from two lambdas. The first gives the Init state
 * and the first action, chosen by emailProcess. The second builds PassportProfileBusinessLogic
 * from the runtime's showState and showEffect, with the interactor and the resource mapper, to
 * reduce every later action.
 */
package ru.evtatia.sdk.auth.passport.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.passport.PassportProfile
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** The view model of the profile of [accessToken]'s account: it starts by loading the account (then the e-mail change in an [emailProcess]). */
internal class PassportProfileViewModelFactory(
    private val interactor: PassportProfileInteractor,
    private val resourceMapper: ResourceMapper,
    private val accessToken: String,
    private val emailProcess: Boolean,
) : ViewModelProvider.Factory {

    /**
     * create builds the same view model whatever modelClass is asked for, so the cast to T is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>(
            FEATURE,
            {
                // Init is never shown: its only input returns an Init action right away, which the
                // business logic turns into Loading.
                Out(PassportProfile.State.Init) {
                    input {
                        // emailProcess picks InitEmailProcess, which loads the account and then
                        // starts the e-mail change; both actions carry the token.
                        if (emailProcess) PassportProfile.Action.InitEmailProcess(accessToken)
                        else PassportProfile.Action.Init(accessToken)
                    }
                }
            },
            { PassportProfileBusinessLogic(showState, showEffect, interactor, resourceMapper) }
        ) as T

    companion object {
        private const val FEATURE = "PassportProfile"
    }
}
