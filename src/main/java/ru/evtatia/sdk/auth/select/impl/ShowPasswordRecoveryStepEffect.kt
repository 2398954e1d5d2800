/*
 * Suspendable callback that hands the business logic a ShowPasswordRecoveryStep effect built from
 * the action's password recovery process.
 */
package ru.evtatia.sdk.auth.select.impl

import ru.evtatia.sdk.auth.select.SelectAccount

internal class ShowPasswordRecoveryStepEffect(
    private val logic: SelectAccountBusinessLogic,
    private val action: SelectAccount.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any action other than PasswordRecoverySelectAccountSuccess makes the cast throw when
        // invoked.
        logic.showEffect(
            SelectAccount.Effect.ShowPasswordRecoveryStep(
                (action as SelectAccount.Action.PasswordRecoverySelectAccountSuccess).passwordRecoveryProcess
            )
        )
    }
}
