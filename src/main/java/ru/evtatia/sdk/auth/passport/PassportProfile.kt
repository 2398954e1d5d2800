/*
 * Declares the profile screen's states, actions and effects, which PassportProfileBusinessLogic
 * reduces. Init or InitEmailProcess moves from Init to Loading, and the account's answer moves to
 * Content or Error. A started social binding moves to BindingProcess, which keeps the Content to
 * return to. Actions from the screen mostly ask for a confirm dialog first and start a change only
 * on the matching Confirm action. Actions named after a result come back from
 * PassportProfileInteractor, and effects are one-off signals to the host.
 */
package ru.evtatia.sdk.auth.passport

import android.net.Uri
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.Failure

/** The signed-in user's profile: the account is loaded, its e-mail, phone, name and password changed, social accounts bound. */
object PassportProfile {

    sealed class State {
        /**
         * The state before the first action; it holds no access token, so a step that reads one
         * here throws IllegalStateException.
         */
        data object Init : State()
        /**
         * Holds the token so that the AccountSuccess or AccountFailure that follows can carry it
         * into Content or Error.
         */
        data class Loading(val accessToken: String) : State()
        /**
         * emailProcess marks a profile opened for an e-mail change: the change starts right after
         * the load, and a successful change also finishes the screen.
         */
        data class Content(val account: UserAccount, val accessToken: String, val emailProcess: Boolean = false) : State()
        /**
         * Keeps the access token for any token-reading action taken after the failure.
         */
        data class Error(val failure: Failure, val accessToken: String) : State()
        /**
         * The whole Content is kept so that a cancel, a failure or a success of the binding can
         * return to it.
         */
        data class BindingProcess(val content: Content, val process: ConnectSocialAccountEnterOAuthCode) : State()
    }

    sealed class Action {
        data class Init(val accessToken: String) : Action()
        /**
         * Loads the account like Init, then starts the e-mail change without a confirm dialog.
         */
        data class InitEmailProcess(val accessToken: String) : Action()
        /**
         * ChangeEmail, ChangePhone and ChangePassword only ask for confirmation, while ChangeName
         * opens the name screen at once.
         */
        data object ChangeEmail : Action()
        data object ChangePhone : Action()
        data object ChangeName : Action()
        data object ChangePassword : Action()
        /**
         * The Confirm actions start the matching change process through the interactor.
         */
        data object ConfirmChangeEmail : Action()
        data object ConfirmChangePhone : Action()
        data object ConfirmChangePassword : Action()
        data class OpenSocialAccountDialog(val serviceProvider: OauthServiceProvider) : Action()
        data class StartBindingSocialAccount(val serviceProvider: OauthServiceProvider) : Action()
        /**
         * The code query parameter of the Sber ID answer is sent together with returnUrl.
         */
        data class HandleBindSberIdResponse(val bindSberIdResponse: Uri, val returnUrl: String?) : Action()
        data class HandleBindEsiaResponse(val bindEsiaResponse: Uri) : Action()
        /**
         * VK ID answers with a silent token and a uuid rather than a code, and all three values go
         * to the binding as they are.
         */
        data class HandleBindVkIdResponse(val silentToken: String?, val uuid: String?, val redirectUrl: String) : Action()
        data object CancelBinding : Action()
        /**
         * StartUnbindSocialAccount only asks for confirmation; UnbindSocialAccount makes the
         * request.
         */
        data class StartUnbindSocialAccount(val serviceProvider: OauthServiceProvider) : Action()
        data class UnbindSocialAccount(val serviceProvider: OauthServiceProvider) : Action()
        /**
         * The new e-mail replaces the shown one, and marketingAccepted goes only into the success
         * dialog.
         */
        data class EmailChanged(val email: String, val marketingAccepted: Boolean) : Action()
        data class PhoneChanged(val phone: String) : Action()
        /**
         * emailProcess travels with the loaded account, so the business logic knows whether to
         * start the e-mail change.
         */
        data class AccountSuccess(val account: UserAccount, val emailProcess: Boolean) : Action()
        data class AccountFailure(val failure: Failure) : Action()
        /**
         * processId names the started process, which OpenChangeProcess hands to the host.
         */
        data class ChangeProcessSuccess(val processType: ProcessType, val processId: String) : Action()
        data class BindingStarted(val process: ConnectSocialAccountEnterOAuthCode) : Action()
        data class BindingSuccess(val account: UserAccount, val provider: OauthServiceProvider) : Action()
        /**
         * Covers both a failed start of the binding and a failed binding.
         */
        data class BindingFailure(val failure: Failure) : Action()
        data class UnbindSuccess(val account: UserAccount, val provider: OauthServiceProvider) : Action()
        /**
         * Covers failed change starts and unbinds: the state stays and only the error is shown.
         */
        data class RequestFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowSuccessMessage(val message: String) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        data class ShowBindSuccessDialog(val provider: OauthServiceProvider) : Effect()
        data class ShowBindErrorDialog(val failure: Failure) : Effect()
        /**
         * userHadEmail is true when the account's e-mail title was set before this change.
         */
        data class ShowChangeEmailSuccessDialog(val email: String, val userHadEmail: Boolean, val marketingAccepted: Boolean) :
            Effect()
        data class ShowChangePhoneSuccessDialog(val phone: String) : Effect()
        data object ShowChangeEmailConfirmDialog : Effect()
        data object ShowChangePhoneConfirmDialog : Effect()
        data object ShowChangePasswordConfirmDialog : Effect()
        data class ShowSocialAccountDialog(val serviceProvider: OauthServiceProvider) : Effect()
        data class ShowUnbindSocialAccountDialog(val serviceProvider: OauthServiceProvider) : Effect()
        /**
         * Carries the binding process, so the host can open the service's app for it.
         */
        data class OpenSocialAccountService(val process: ConnectSocialAccountEnterOAuthCode) : Effect()
        /** The host runs the screens of the change process [processId] (e-mail, phone or password). */
        data class OpenChangeProcess(val processType: ProcessType, val processId: String) : Effect()
        /** The host opens the name screen. */
        data object OpenNickname : Effect()
        /**
         * Sent after the success dialog of an e-mail change, only in an e-mail process.
         */
        data object Finish : Effect()
    }
}
