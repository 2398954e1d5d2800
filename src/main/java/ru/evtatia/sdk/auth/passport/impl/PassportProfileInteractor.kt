/*
 * Wraps each AccountRepository call and folds its Result into the PassportProfile action that the
 * business logic reduces next. Successes carry the returned account or process, and failures are
 * taken as Failure. Each method is one suspend call with no state of its own, so the business
 * logic decides the order. bind adds the process id to the service's answer, so {code=c} becomes
 * {code=c, processId=p}.
 */
package ru.evtatia.sdk.auth.passport.impl

import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.AccountRepository
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.passport.PassportProfile.Action

/** Loads and changes the account, binds and unbinds its social accounts, as the business logic's next actions. */
internal class PassportProfileInteractor(private val repository: AccountRepository) {

    /**
     * emailProcess passes through untouched, so AccountSuccess can tell the business logic to
     * start the e-mail change.
     */
    suspend fun account(accessToken: String, emailProcess: Boolean): Action = repository.account(accessToken).fold(
        onFailure = { Action.AccountFailure(it as Failure) },
        onSuccess = { Action.AccountSuccess(it, emailProcess) }
    )

    /**
     * The requested processType comes back in the success action, together with the process id
     * from the answer.
     */
    suspend fun changeProcess(accessToken: String, processType: ProcessType): Action =
        repository.changeProcess(accessToken, processType).fold(
            onFailure = { Action.RequestFailure(it as Failure) },
            onSuccess = { Action.ChangeProcessSuccess(processType, it.processId) }
        )

    /**
     * Both this call and bind report failure as BindingFailure, so either one ends in the bind
     * error dialog.
     */
    suspend fun startBinding(accessToken: String, service: OauthServiceProvider): Action =
        repository.connectSocialAccount(accessToken, service).fold(
            onFailure = { Action.BindingFailure(it as Failure) },
            onSuccess = { Action.BindingStarted(it) }
        )

    /** Hands the answer of [service]'s app ([response]: its code or token) to the binding process [processId]. */
    suspend fun bind(accessToken: String, processId: String, service: OauthServiceProvider, response: Map<String, String?>): Action =
        repository.connectSocialAccountCode(accessToken, response + ("processId" to processId)).fold(
            onFailure = { Action.BindingFailure(it as Failure) },
            onSuccess = { Action.BindingSuccess(it, service) }
        )

    /**
     * A failed unbind becomes RequestFailure, which only shows the error; a success carries the
     * updated account and the provider for the message.
     */
    suspend fun unbind(accessToken: String, service: OauthServiceProvider): Action =
        repository.disconnectSocialAccount(accessToken, service).fold(
            onFailure = { Action.RequestFailure(it as Failure) },
            onSuccess = { Action.UnbindSuccess(it, service) }
        )
}
