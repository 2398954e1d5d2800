/*
 * Declares what the nickname business logic calls: an interactor that saves the nickname and
 * answers with the next action, and an optional logger given each state and action.
 */
package ru.evtatia.sdk.auth.nickname.impl

import ru.evtatia.sdk.auth.nickname.Nickname.Action
import ru.evtatia.sdk.auth.nickname.Nickname.State

internal interface NicknameInteractor {
    suspend fun displayName(accessToken: String, nickname: String): Action
}

internal fun interface NicknameAnalyticsLogger {
    operator fun invoke(state: State, action: Action)
}
