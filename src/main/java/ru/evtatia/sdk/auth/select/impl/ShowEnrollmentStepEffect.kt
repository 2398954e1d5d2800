/*
 * Suspendable callback that hands the business logic a ShowEnrollmentStep effect built from the
 * action's enrollment process.
 */
package ru.evtatia.sdk.auth.select.impl

import ru.evtatia.sdk.auth.select.SelectAccount

internal class ShowEnrollmentStepEffect(
    private val logic: SelectAccountBusinessLogic,
    private val action: SelectAccount.Action
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Any action other than EnrollmentSuccess makes the cast throw, so this must only be
        // created for that action.
        logic.showEffect(
            SelectAccount.Effect.ShowEnrollmentStep(
                (action as SelectAccount.Action.EnrollmentSuccess).enrollmentProcess
            )
        )
    }
}
