/*
 * Reduces account-selection actions without ever changing the single Content state. Every action
 * is first passed, with the state, to the optional analytics logger; a chosen account is then
 * checked for expiry and sent to the interactor, whose result returns as a success or Fail action,
 * and each of those ends in an effect followed by waiting on source.
 */
package ru.evtatia.sdk.auth.select.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.auth.select.SelectAccount.Action
import ru.evtatia.sdk.auth.select.SelectAccount.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

/** Chooses the account in the process the screen was opened for; an expired process asks to restart. */
class SelectAccountBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (SelectAccount.Effect) -> Unit,
    val source: suspend () -> Action,
    private val interactor: SelectAccountInteractor,
    private val analyticsLogger: SelectAccountAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        analyticsLogger?.invoke(state, action)
        return when (action) {
            is Action.SelectAccount -> if (action.expireAt?.isBefore(OffsetDateTime.now()) == true) {
                Out(state) {
                    output { showEffect(SelectAccount.Effect.ShowExpireDialog) }
                    input(source)
                }
            } else {
                Out(state) {
                    input {
                        when (action.processType) {
                            // Only PASSWORD_RECOVERY uses the recovery call; every other process
                            // type goes to enrollment.
                            ProcessType.PASSWORD_RECOVERY ->
                                interactor.passwordRecoveryChooseAccount(action.processId, action.uid)
                            else -> interactor.enrollmentChooseAccount(action.processId, action.uid)
                        }
                    }
                }
            }
            is Action.EnrollmentSuccess -> Out(state) {
                output(ShowEnrollmentStepEffect(this@SelectAccountBusinessLogic, action))
                input(source)
            }
            is Action.PasswordRecoverySelectAccountSuccess -> Out(state) {
                output(ShowPasswordRecoveryStepEffect(this@SelectAccountBusinessLogic, action))
                input(source)
            }
            is Action.Fail -> Out(state) {
                output { showEffect(SelectAccount.Effect.ShowFailure(action.failure)) }
                input(source)
            }
            else -> Out(state) { input(source) }
        }
    }
}
