/*
 * Supplies the composable content for the email confirmation destination and mirrors the SMS
 * closure. The optional logger is wrapped in an email-specific logger, and help navigates to
 * ConfirmationHelp with the session type. Close and result are forwarded to the host's lambdas,
 * and the animation scope and back stack entry go unused.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui.EmailConfirmController
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

internal class TwoFaNavHostTwoFaNavHostClosure4x1x5(
    private val analyticsLogger: AnalyticsLogger?,
    private val config: Config,
    private val emailConfirmInteractor: EmailConfirmInteractor,
    private val resourceMapper: ResourceMapper,
    private val navController: NavHostController,
    private val onConfirmClosed: () -> Unit,
    private val onConfirmSuccess: () -> Unit,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Arguments are passed by name, so the constructor's differing parameter order does not
        // matter. A null analyticsLogger leaves the controller without analytics.
        EmailConfirmController(
            config = config,
            interactor = emailConfirmInteractor,
            resourceMapper = resourceMapper,
            analyticsLogger = analyticsLogger?.let(::EmailConfirmAnalyticsLogger),
            onGoToHelp = { sessionType -> navController.navigate("ConfirmationHelp/$sessionType") },
            onClose = { onConfirmClosed() },
            onResult = { onConfirmSuccess() }
        )
    }
}
