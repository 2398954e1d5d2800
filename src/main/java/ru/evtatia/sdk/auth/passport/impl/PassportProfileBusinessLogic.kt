/*
 * Reduces each profile action to the next state and the steps that follow, and the interactor's
 * answers come back here as actions. Each branch asks the screen to show the new state. The
 * private helpers load, effect, change and content cover the shapes that repeat, and accessToken()
 * reads the token from whichever state holds it. Several branches cast the state to Content or
 * BindingProcess, so those actions must arrive in that state.
 */
package ru.evtatia.sdk.auth.passport.impl

import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.passport.PassportProfile
import ru.evtatia.sdk.auth.passport.PassportProfile.Action
import ru.evtatia.sdk.auth.passport.PassportProfile.Effect
import ru.evtatia.sdk.auth.passport.PassportProfile.State
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

/**
 * Loads the account (again on a retry), asks before each change and starts its process, binds a social account
 * through its service's app and unbinds it; the account's answers replace the shown one.
 */
internal class PassportProfileBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (PassportProfile.Effect) -> Unit,
    private val interactor: PassportProfileInteractor,
    private val resourceMapper: ResourceMapper,
) : (State, Action) -> Out<State, Action> {

    /**
     * The when covers every Action as an expression, so a new PassportProfile.Action will not
     * compile until it has a branch here.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.Init -> load(action.accessToken, false)
        is Action.InitEmailProcess -> load(action.accessToken, true)
        is Action.AccountSuccess -> Out(State.Content(action.account, state.accessToken(), action.emailProcess)) {
            // AccountSuccess carries no token, so the token comes from the state before it, which
            // is Loading in the usual order.
            input { showState(this.state) }
            // In an e-mail process the change starts at once, and its ChangeProcessSuccess then
            // leads to OpenChangeProcess.
            if (action.emailProcess) input { interactor.changeProcess(state.accessToken(), ProcessType.CHANGE_EMAIL) }
        }
        is Action.AccountFailure -> Out(State.Error(action.failure, state.accessToken())) {
            // Error keeps the old token, so later token-reading branches still find one.
            input { showState(this.state) }
        }
        // These keep the state and only send a dialog; the Confirm actions below start the
        // processes.
        Action.ChangeEmail -> effect(state, Effect.ShowChangeEmailConfirmDialog)
        Action.ChangePhone -> effect(state, Effect.ShowChangePhoneConfirmDialog)
        Action.ChangePassword -> effect(state, Effect.ShowChangePasswordConfirmDialog)
        // The name is edited on its own screen, so no confirmation is asked.
        Action.ChangeName -> effect(state, Effect.OpenNickname)
        // Each Confirm action starts its process with the current token, and ChangeProcessSuccess
        // then opens it on the host.
        Action.ConfirmChangeEmail -> change(state, ProcessType.CHANGE_EMAIL)
        Action.ConfirmChangePhone -> change(state, ProcessType.CHANGE_PHONE)
        Action.ConfirmChangePassword -> change(state, ProcessType.CHANGE_PASSWORD)
        is Action.ChangeProcessSuccess -> effect(state, Effect.OpenChangeProcess(action.processType, action.processId))
        is Action.EmailChanged -> with(state as State.Content) {
            Out(copy(account = account.copy(email = account.email.copy(title = action.email)))) {
                input { showState(this.state) }
                output {
                    showEffect(Effect.ShowChangeEmailSuccessDialog(action.email, account.email.title != null, action.marketingAccepted))
                    // In an e-mail process the screen finishes right after the success dialog is
                    // sent.
                    if (emailProcess) showEffect(Effect.Finish)
                }
            }
        }
        is Action.PhoneChanged -> with(state as State.Content) {
            // Only the phone title changes, and the success dialog gets the new number.
            Out(copy(account = account.copy(phone = account.phone.copy(title = action.phone)))) {
                input { showState(this.state) }
                output { showEffect(Effect.ShowChangePhoneSuccessDialog(action.phone)) }
            }
        }
        is Action.OpenSocialAccountDialog -> effect(state, Effect.ShowSocialAccountDialog(action.serviceProvider))
        is Action.StartBindingSocialAccount -> with(state as State.Content) {
            // The type arguments make the Out typed by State rather than Content; the state stays
            // Content until the interactor answers with BindingStarted.
            Out<State, Action>(this) {
                input { showState(this.state) }
                // accessToken is the Content's own, reached through with.
                input { interactor.startBinding(accessToken, action.serviceProvider) }
            }
        }
        is Action.BindingStarted -> Out(State.BindingProcess(state as State.Content, action.process)) {
            // The state is shown as BindingProcess, holding the current Content, while the
            // service's app is opened with the process.
            input { showState(this.state) }
            output { showEffect(Effect.OpenSocialAccountService(action.process)) }
        }
        is Action.HandleBindSberIdResponse ->
            bind(state, mapOf("code" to action.bindSberIdResponse.getQueryParameter("code"), "returnUrl" to action.returnUrl))
        is Action.HandleBindEsiaResponse -> bind(state, mapOf("code" to action.bindEsiaResponse.getQueryParameter("code")))
        is Action.HandleBindVkIdResponse ->
            bind(state, mapOf("silentToken" to action.silentToken, "uuid" to action.uuid, "redirectUrl" to action.redirectUrl))
        // Leaves BindingProcess for its saved Content; any other state is just shown again
        // unchanged.
        Action.CancelBinding -> content(state)
        is Action.BindingSuccess -> Out((state as State.BindingProcess).content.copy(account = action.account)) {
            // BindingSuccess expects BindingProcess, and the account that the binding returned
            // replaces the one in the saved Content.
            input { showState(this.state) }
            output { showEffect(Effect.ShowBindSuccessDialog(action.provider)) }
        }
        is Action.BindingFailure -> Out(content(state).state) {
            // content(state).state unwraps a BindingProcess and keeps any other state, because a
            // failed start arrives while the state is still Content.
            input { showState(this.state) }
            output { showEffect(Effect.ShowBindErrorDialog(action.failure)) }
        }
        is Action.StartUnbindSocialAccount -> effect(state, Effect.ShowUnbindSocialAccountDialog(action.serviceProvider))
        is Action.UnbindSocialAccount -> Out(state) {
            // The state stays as it is while the unbind runs, and its UnbindSuccess or
            // RequestFailure is reduced next.
            input { showState(this.state) }
            input { interactor.unbind(state.accessToken(), action.serviceProvider) }
        }
        is Action.UnbindSuccess -> Out((state as State.Content).copy(account = action.account)) {
            // UnbindSuccess expects Content, and the account returned by the unbind replaces the
            // shown one.
            input { showState(this.state) }
            // resourceMapper builds the message text for the unbound provider.
            output { showEffect(Effect.ShowSuccessMessage(resourceMapper.mapUnboundMessage(action.provider))) }
        }
        is Action.RequestFailure -> effect(state, Effect.ShowFailure(action.failure))
    }

    /**
     * Both Init actions end up here: the state becomes Loading with the token, and then
     * AccountSuccess or AccountFailure follows with emailProcess carried along.
     */
    private fun load(accessToken: String, emailProcess: Boolean) = Out<State, Action>(State.Loading(accessToken)) {
        input { showState(this.state) }
        input { interactor.account(accessToken, emailProcess) }
    }

    /**
     * Keeps the state, shows it again and sends one effect; dialogs and the host's navigation all
     * go through here.
     */
    private fun effect(state: State, effect: Effect) = Out<State, Action>(state) {
        input { showState(this.state) }
        output { showEffect(effect) }
    }

    /**
     * Keeps the state and asks for a change process with the current token; the answer is
     * ChangeProcessSuccess or RequestFailure.
     */
    private fun change(state: State, processType: ProcessType) = Out<State, Action>(state) {
        input { showState(this.state) }
        input { interactor.changeProcess(state.accessToken(), processType) }
    }

    /** Hands the service app's [response] to the binding process shown; without one, nothing is bound. */
    private fun bind(state: State, response: Map<String, String?>) = when (state) {
        is State.BindingProcess -> Out<State, Action>(state) {
            // Only a BindingProcess starts the request; for example, a service answer that arrives
            // after CancelBinding finds Content and is only shown again.
            input { showState(this.state) }
            input {
                // The process id and service come from the BindingProcess and the token from its
                // saved Content; values in response may be null, since getQueryParameter gives
                // null when the URI has no code.
                interactor.bind(state.content.accessToken, state.process.processId, state.process.oauthService, response)
            }
        }
        else -> content(state)
    }

    /**
     * Shows the state without any request, after unwrapping a BindingProcess to its saved Content.
     */
    private fun content(state: State): Out<State, Action> = Out(if (state is State.BindingProcess) state.content else state) {
        input { showState(this.state) }
    }

    /**
     * Every state except Init holds the token; BindingProcess reads it from its saved Content.
     */
    private fun State.accessToken(): String = when (this) {
        is State.Loading -> accessToken
        is State.Content -> accessToken
        is State.Error -> accessToken
        is State.BindingProcess -> content.accessToken
        // With no token in Init, a token-reading action that comes before the first load throws
        // IllegalStateException with this message.
        State.Init -> error("no account loaded")
    }
}
