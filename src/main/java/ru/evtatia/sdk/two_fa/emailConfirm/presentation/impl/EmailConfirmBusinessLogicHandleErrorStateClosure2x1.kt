/*
 * Suspend closure that passes the builder's content state to the logic's showState and returns the
 * action it yields.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

internal class EmailConfirmBusinessLogicHandleErrorStateClosure2x1(
	private val logic: EmailConfirmBusinessLogic,
	private val builder: Out.Builder<EmailConfirm.State.Content, EmailConfirm.Action>
) : suspend () -> EmailConfirm.Action {
	/**
	 * builder.state is read when the closure is invoked, not when it is built.
	 */
	override suspend operator fun invoke(): EmailConfirm.Action = logic.showState(builder.state)
}
