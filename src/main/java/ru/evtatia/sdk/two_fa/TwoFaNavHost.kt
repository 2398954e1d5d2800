/*
 * Builds the navigation graph of the second-factor flow and the objects its screens share: one
 * repository for the configured host, a resource mapper and the list of session types. The entry
 * route's view model emits ShowSession. Its list is stored, and the entry route is replaced by the
 * confirmation route of the first type, whose sessionType argument is the first option that is not
 * a phone call. Patterns and paths are both built from SessionType.navigateTo, so they stay in
 * step.
 */
package ru.evtatia.sdk.two_fa

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState
import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.api.TwoFaRepository
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.ConfirmationHelpScreen
import ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui.ConfirmationHelpUiState
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointInteractor
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointViewModelFactory
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.utils.InitState
import ru.evtatia.sdk.two_fa.utils.InitialErrorState
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/**
 * The second-factor flow a host opens: asks the server which ways may confirm [Config.processId], opens the
 * first (SMS, e-mail or phone-call code) and ends with [onConfirmSuccess] once the code is right, or
 * [onConfirmClosed] when the user leaves. [onHelp], when given, is the host's support, offered on the help screen.
 */
@Composable
fun TwoFaNavHost(
    config: Config,
    onConfirmSuccess: () -> Unit,
    onConfirmClosed: () -> Unit,
    analyticsLogger: AnalyticsLogger? = null,
    onHelp: (() -> Unit)? = null,
    navController: NavHostController = rememberNavController(),
) {
    val context = LocalContext.current
    // Keyed on config, so another Config builds another repository; every interactor created below
    // shares this one.
    val repository = remember(config) { TwoFaRepository(config.host) }
    val resourceMapper = remember { ResourceMapper(context) }
    // Filled by addAll each time the entry route reports its types and never cleared here; only
    // the phone-call screen builder receives it.
    val availableSessionOptions = remember { mutableStateListOf<SessionType>() }
    // All three confirmation routes and the help route declare this same nullable argument,
    // decoded by SessionTypeNavType.
    val sessionTypeArgument = listOf(navArgument(SESSION_TYPE) { type = SessionTypeNavType })

    YooTheme {
        NavHost(navController = navController, startDestination = ENTRY_POINT) {
            // The screen builders are made each time this graph builder runs, and the routes below
            // call them with the route's scope and back-stack entry.
            val smsConfirm = TwoFaNavHostTwoFaNavHostClosure4x1x3(
                config, SmsConfirmInteractor(repository), resourceMapper, analyticsLogger,
                onConfirmClosed, onConfirmSuccess, navController,
            )
            val emailConfirm = TwoFaNavHostTwoFaNavHostClosure4x1x5(
                analyticsLogger, config, EmailConfirmInteractor(repository), resourceMapper,
                navController, onConfirmClosed, onConfirmSuccess,
            )
            val phoneCall = TwoFaNavHostTwoFaNavHostClosure4x1x7(
                config, PhoneCallInteractor(repository), resourceMapper, analyticsLogger,
                onConfirmClosed, onConfirmSuccess, navController, availableSessionOptions,
            )
            composable(ENTRY_POINT) { entry ->
                EntryPointController(config, EntryPointInteractor(repository), entry) { options ->
                    availableSessionOptions.addAll(options)
                    // first() throws on an empty list, so the report must hold at least one type.
                    // For example, [PHONE_CALL, SMS] gives PhoneCall/SMS and [SMS, EMAIL] gives
                    // SmsConfirm/SMS. [PHONE_CALL] alone interpolates null, giving PhoneCall/null,
                    // which parseValue turns back into null.
                    navController.navigate("${options.first().navigateTo()}/${getNextAvailableSession(options)}") {
                        // With the entry route removed, back from the first confirmation screen
                        // does not return to the loader, and the entry's view model is cleared.
                        popUpTo(ENTRY_POINT) { inclusive = true }
                    }
                }
            }
            // Each pattern is the type's route plus the argument slot, e.g.
            // SmsConfirm/{sessionType}, matching the paths built above.
            composable("${SessionType.SMS.navigateTo()}/{$SESSION_TYPE}", sessionTypeArgument) { smsConfirm(this, it) }
            composable("${SessionType.EMAIL.navigateTo()}/{$SESSION_TYPE}", sessionTypeArgument) { emailConfirm(this, it) }
            composable("${SessionType.PHONE_CALL.navigateTo()}/{$SESSION_TYPE}", sessionTypeArgument) { phoneCall(this, it) }
            // The help route declares the argument, but the content built here does not read it.
            // The support action shows only when onHelp is given, and back pops this route.
            composable("ConfirmationHelp/{$SESSION_TYPE}", arguments = sessionTypeArgument) {
                ConfirmationHelpScreen(
                    state = ConfirmationHelpUiState.Content(
                        title = stringResource(R.string.two_fa_confirmation_help_title),
                        description = stringResource(R.string.two_fa_confirmation_help_description),
                        isActionVisible = onHelp != null,
                    ),
                    onHelpClick = { onHelp?.invoke() },
                    onBack = { navController.popBackStack() },
                )
            }
        }
    }
}

/** The way offered instead of a phone call: the first of [options] that is not a call. */
internal fun getNextAvailableSession(options: List<SessionType>): SessionType? =
    options.firstOrNull { it != SessionType.PHONE_CALL }

/**
 * Shows the entry route as a loader, or as a retry on an initial error, and turns the model's
 * ShowSession effect into onSessions.
 */
@Composable
private fun EntryPointController(
    config: Config,
    interactor: EntryPointInteractor,
    entry: NavBackStackEntry,
    onSessions: (List<SessionType>) -> Unit,
) {
    val context = LocalContext.current
    @Suppress("UNCHECKED_CAST")
    val model = remember(entry) {
        // Using the back-stack entry as the store scopes the model to this route, so it is cleared
        // once the entry is popped; remember(entry) skips the lookup on recomposition.
        ViewModelProvider(entry, EntryPointViewModelFactory(config, interactor, entry))
            .get(EntryPointViewModelFactory.ENTRY_POINT, RuntimeViewModel::class.java)
    } as RuntimeViewModel<EntryPoint.State, EntryPoint.Action, EntryPoint.Effect>
    val resourceMapper = remember { ResourceMapper(context) }

    model.effects.observe { effect ->
        when (effect) {
            is EntryPoint.Effect.ShowSession -> onSessions(effect.sessionTypes)
        }
    }
    val state by model.states.observeAsUiState(null as EntryPoint.State?) { it }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Only InitialError has its own view, whose action sends Reload. Any other state, null
        // included (before the first state arrives), shows InitState.
        when (val it = state) {
            is EntryPoint.State.InitialError -> InitialErrorState(
                title = null,
                text = resourceMapper.map(it.failure),
                actionText = stringResource(R.string.two_fa_technical_error_action),
                action = { model.handleAction(EntryPoint.Action.Reload) },
            )
            else -> InitState()
        }
    }
}

private const val ENTRY_POINT = "EntryPoint"
private const val SESSION_TYPE = "sessionType"

/** The `sessionType` argument of the routes: a [SessionType] by name, kept as a parcelable. */
private object SessionTypeNavType : NavType<SessionType?>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String): SessionType? =
        BundleCompat.getParcelable(bundle, key, SessionType::class.java)

    /**
     * Matches enum names exactly: EMAIL gives EMAIL, while Email or the text null gives null,
     * which the nullable type allows.
     */
    override fun parseValue(value: String): SessionType? = SessionType.entries.firstOrNull { it.name == value }

    override fun put(bundle: Bundle, key: String, value: SessionType?) = bundle.putParcelable(key, value)
}
