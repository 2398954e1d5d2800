/*
 * Declares the nickname feature's states, actions and effects, which NicknameBusinessLogic
 * reduces. Typing replaces the nickname, Submit saves it with an access token, and the save's
 * answer comes back as a success or failure action that also becomes an effect.
 */
package ru.evtatia.sdk.auth.nickname

import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.Failure

/** The display name of the signed-in account. */
object Nickname {

    sealed class State {
        data class Content(val nickname: String = "", val progress: Boolean = false) : State()
    }

    sealed class Action {
        data class NicknameChanged(val nickname: String) : Action()
        data class Submit(val accessToken: String) : Action()
        data class SetNicknameSuccess(val account: UserAccount) : Action()
        data class SetNicknameFail(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowSuccess(val account: UserAccount) : Effect()
        data class ShowError(val failure: Failure) : Effect()
    }
}
