/*
 * Suspend closure that validates a changed confirmation code against the error state's session
 * code length and returns the interactor's action.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class EmailConfirmBusinessLogicHandleErrorStateClosure1x1(
	private val logic: EmailConfirmBusinessLogic,
	private val action: EmailConfirm.Action,
	private val state: EmailConfirm.State.Error
) : suspend () -> EmailConfirm.Action {
	/**
	 * Precondition: the captured action must be CodeChanged, otherwise the cast throws
	 * ClassCastException.
	 */
	override suspend operator fun invoke(): EmailConfirm.Action = logic
		.interactor
		.validateCode(
			(action as EmailConfirm.Action.CodeChanged).confirmCode,
			state.session.codeLength
		)
}
