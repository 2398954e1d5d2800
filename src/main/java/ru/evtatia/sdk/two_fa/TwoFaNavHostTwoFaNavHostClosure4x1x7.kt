/*
 * Supplies the composable content for the phone-call confirmation destination. It reads an
 * optional session type from the back stack entry and passes it to PhoneCallController as
 * sessionHistory. When the controller asks to move on, it navigates to the next confirmation
 * screen and clears the whole back stack. Close and result go to the host's lambdas.
 */
package ru.evtatia.sdk.two_fa

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallAnalyticsLogger
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.phoneCall.presentation.PhoneCallController
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

internal class TwoFaNavHostTwoFaNavHostClosure4x1x7(
    private val config: Config,
    private val phoneCallInteractor: PhoneCallInteractor,
    private val resourceMapper: ResourceMapper,
    private val analyticsLogger: AnalyticsLogger?,
    private val onConfirmClosed: () -> Unit,
    private val onConfirmSuccess: () -> Unit,
    private val navController: NavHostController,
    private val availableSessionOptions: List<SessionType>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The value is null when the entry has no arguments bundle or no parcelable under the key
        // sessionType.
        val sessionType: SessionType? = backStackEntry.arguments?.getParcelable("sessionType")
        // The name says SMS, but the value is a PhoneCallAnalyticsLogger, or null when no logger
        // was given.
        val smsConfirmAnalyticsLogger = analyticsLogger?.let(::PhoneCallAnalyticsLogger)
        // Inside onGoToNextAccess, the lambda parameter sessionType shadows the one read from the
        // back stack. The route therefore uses the type the controller reports, followed by a
        // segment from getNextAvailableSession over availableSessionOptions.
        PhoneCallController(
            config = config,
            interactor = phoneCallInteractor,
            resourceMapper = resourceMapper,
            sessionHistory = sessionType,
            analyticsLogger = smsConfirmAnalyticsLogger,
            onClose = { onConfirmClosed() },
            onResult = { onConfirmSuccess() },
            onGoToNextAccess = { sessionType ->
                // Replace the whole graph with the next confirmation screen
                navController.navigate("${sessionType.navigateTo()}/${getNextAvailableSession(availableSessionOptions)}") {
                    // Popping up to the graph's own id removes every destination in the graph, so
                    // Back cannot return to this phone-call screen.
                    popUpTo(navController.graph.id) {
                        // Inclusive also removes the graph entry itself, leaving the new route as
                        // the only entry.
                        inclusive = true
                    }
                }
            }
        )
    }
}
