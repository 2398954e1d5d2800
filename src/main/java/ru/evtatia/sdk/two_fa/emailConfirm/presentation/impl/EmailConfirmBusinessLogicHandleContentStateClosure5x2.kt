/*
 * Suspend closure that asks the logic's interactor to start an auth session and returns the
 * resulting action.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class EmailConfirmBusinessLogicHandleContentStateClosure5x2(
	private val logic: EmailConfirmBusinessLogic,
	private val state: EmailConfirm.State.Content
) : suspend () -> EmailConfirm.Action {
	/**
	 * Uses the process id of the state captured at construction.
	 */
	override suspend operator fun invoke(): EmailConfirm.Action = logic
		.interactor
		.startAuthSession(state.processId)
}
