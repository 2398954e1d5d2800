/*
 * Supplies the composable content for the navigation destination that shows the SMS confirmation
 * screen. On each composition it wraps the optional logger and hands the shared config, interactor
 * and resource mapper to SmsConfirmController. It routes close and result to the host's lambdas
 * and sends help requests to a ConfirmationHelp route.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmController
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

internal class TwoFaNavHostTwoFaNavHostClosure4x1x3(
    private val config: Config,
    private val smsConfirmInteractor: SmsConfirmInteractor,
    private val resourceMapper: ResourceMapper,
    private val analyticsLogger: AnalyticsLogger?,
    private val onConfirmClosed: () -> Unit,
    private val onConfirmSuccess: () -> Unit,
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A null analyticsLogger gives a null SMS logger, so the controller runs without
        // analytics. Otherwise a new wrapper is built on every recomposition because it is not
        // remembered.
        val smsConfirmAnalyticsLogger = analyticsLogger?.let(::SmsConfirmAnalyticsLogger)
        // The help route embeds the session type as a path segment, for example ConfirmationHelp/X
        // for a type whose string form is X.
        SmsConfirmController(
            config = config,
            interactor = smsConfirmInteractor,
            resourceMapper = resourceMapper,
            analyticsLogger = smsConfirmAnalyticsLogger,
            onClose = { onConfirmClosed() },
            onResult = { onConfirmSuccess() },
            onGoToHelp = { sessionType -> navController.navigate("ConfirmationHelp/$sessionType") }
        )
    }
}
