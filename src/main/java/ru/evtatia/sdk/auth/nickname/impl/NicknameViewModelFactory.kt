/*
 * Builds the runtime view model for the set-nickname feature under the name SetNickname. It
 * supplies an initial Content state and a business logic made from the interactor and the optional
 * analytics logger.
 */
package ru.evtatia.sdk.auth.nickname.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class NicknameViewModelFactory(
    private val interactor: NicknameInteractor,
    private val analyticsLogger: NicknameAnalyticsLogger?
) : ViewModelProvider.Factory {

    /**
     * modelClass is not read, so every call returns a new nickname view model cast unchecked to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<Nickname.State, Nickname.Action, Nickname.Effect>(
            FEATURE_SET_NICKNAME,
            {
                Out(Nickname.State.Content()) {
                    input { showState(state) }
                }
            },
            {
                // Receives the runtime's showState, showEffect and source along with the
                // interactor, and the logger may be null.
                NicknameBusinessLogic(
                    shows = showState,
                    show = showEffect,
                    ins = source,
                    interactor = interactor,
                    logger = analyticsLogger
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_SET_NICKNAME = "SetNickname"
    }
}
