/*
 * Describes the states the success screen can show: a loading state, content carrying the
 * application info, or one of two errors. Both errors carry failure text.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import ru.evtatia.sdk.auth.api.model.ApplicationInfo

internal sealed interface AuthFinishingSuccessUiState {

    data object Progress : AuthFinishingSuccessUiState

    sealed interface Error : AuthFinishingSuccessUiState {
        val failure: String

        data class ErrorAcquire(override val failure: String) : Error

        /**
         * Unlike ErrorAcquire, this error also keeps the access token, passed through from the
         * domain state.
         */
        data class ErrorAccount(
            val accessToken: String,
            override val failure: String
        ) : Error
    }

    data class Content(val applicationInfo: ApplicationInfo) : AuthFinishingSuccessUiState
}
