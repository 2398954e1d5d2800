/*
 * Renders the password entry step as a Compose screen: a title, an optional warning, an account
 * card, a masked password field, a forgot-password link and a submit button pinned below the
 * scrollable content. The typed password lives in local state and is reported upward on every
 * change, while the submit button sends the local value and its enabled flag reads the password
 * held in the incoming state. Title and warning text come from string resources or from
 * RemoteConfig, depending on process and product type. Field error text is built from the state's
 * failure only for the two invalid-password error types, worded by attempts left. Notices arriving
 * on a channel are shown through a snackbar host.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.channels.ReceiveChannel

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPasswordOrAccount
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.ui.compose.ItemImageRoundIconServicesView
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Stateless apart from the typed password and snackbar host; every action is forwarded through the
 * callbacks, and progress and error come from the Content state supplied by the caller.
 */
@Composable
internal fun PasswordEnterScreen(
    state: PasswordEnterUiState.Content,
    notices: ReceiveChannel<Notice>,
    remoteConfig: RemoteConfig?,
    forceLogin: Boolean,
    processType: ProcessType,
    productType: Config.ProductType,
    account: Account?,
    showServices: Boolean,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onActionClick: (String) -> Unit,
) {
    // The host state is remembered so snackbars survive recomposition; the notice service wraps it
    // and is shared with NoticeHost below, so notices from the channel appear in that host.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = NoticeServiceFactory.create(snackbarHostState)
    notices.observe { it.show(noticeService) }
    // Starts empty and is not seeded from state.password, so the field shows only what was typed
    // on this screen.
    var password by remember { mutableStateOf("") }

    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                onBackClick = onBack
            )
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = ContentColorProvider.contentColor(YooTheme),
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Weight 1f gives this column all height left after the button, so long content
                // scrolls while the primary button stays at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = getTitle(processType, productType, remoteConfig),
                        modifier = Modifier
                            .padding(
                                horizontal = YooTheme.dimens.spaceM
                            ),
                        style = YooTheme.typography.title1,
                    )
                    // The warning is skipped entirely when changing a password; every other
                    // process type shows it.
                    if (processType != ProcessType.CHANGE_PASSWORD) {
                        Text(
                            text = getWarning(productType, remoteConfig, forceLogin),
                            modifier = Modifier
                                .padding(
                                    start = YooTheme.dimens.spaceM,
                                    top = YooTheme.dimens.spaceXS,
                                    end = YooTheme.dimens.spaceM,
                                    bottom = YooTheme.dimens.spaceXL,
                                ),
                            style = YooTheme.typography.body.copy(color = ThemeTextColor.color(YooTheme)),
                        )
                    }

                    // No card is drawn without an account; when showServices is false the card
                    // gets an empty service list rather than being hidden.
                    account?.let {
                        ItemImageRoundIconServicesView(
                            title = it.title,
                            logoUrl = it.logoUrl,
                            services = if (showServices) it.services else emptyList(),
                        )
                    }

                    // Local state is updated before the callback so the field reflects the
                    // keystroke immediately; the field is disabled while a request is in progress.
                    TextInputView(
                        text = password,
                        onTextChange = {
                            password = it
                            onPasswordChanged(it)
                        },
                        modifier = Modifier.padding(
                            start = YooTheme.dimens.spaceM,
                            top = YooTheme.dimens.spaceM,
                            end = YooTheme.dimens.spaceM,
                        ),
                        label = stringResource(R.string.auth_password_enter_input_label),
                        error = state.error?.let { showError(it, resourceMapper = resourceMapper) },
                        enabled = !state.isProgress,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password
                        ),
                        singleLine = true,
                    )

                    // The forgot link is shown by default when no remote config exists, and
                    // otherwise only if the config enables password restore; it is unclickable
                    // during progress.
                    if (remoteConfig == null || remoteConfig.restorePasswordEnabled) {
                        Text(
                            text = stringResource(R.string.auth_password_enter_forgot_button),
                            modifier = Modifier
                                .padding(
                                    horizontal = YooTheme.dimens.spaceM,
                                    vertical = YooTheme.dimens.space2XS,
                                )
                                .clickable(
                                    enabled = !state.isProgress,
                                    onClick = onForgotPasswordClick,
                                    role = Role.Button,
                                ),
                            color = YooTheme.colors.theme.button.textLink,
                            style = YooTheme.typography.bodyMedium
                        )
                    }
                }

                // Enabled reads state.password, not the local value, so the button turns on only
                // after the caller feeds onPasswordChanged back into state; the click still
                // submits the local password.
                PrimaryButtonView(
                    text = stringResource(R.string.auth_password_enter_action_text),
                    modifier = Modifier
                        .padding(
                            start = YooTheme.dimens.spaceM,
                            top = YooTheme.dimens.spaceL,
                            end = YooTheme.dimens.spaceM,
                            bottom = YooTheme.dimens.spaceM,
                        )
                        .fillMaxWidth(),
                    loading = state.isProgress,
                    enabled = state.password.isNotEmpty(),
                    onClick = { onActionClick(password) })
            }
        }
    )
}

/**
 * Resolves the screen title by checking conditions in order, so CHANGE_PASSWORD wins over the
 * product type, even for WEBBANKIR.
 */
@Composable
private fun getTitle(
    type: ProcessType,
    productType: Config.ProductType,
    config: RemoteConfig?
): String {
    return when {
        type == ProcessType.CHANGE_PASSWORD -> stringResource(R.string.auth_password_enter_account_title)
        // For WEBBANKIR the title comes from remote config, falling back to an empty string when
        // the config or its title is null.
        productType == Config.ProductType.WEBBANKIR -> config?.passwordEnterScreenTitle ?: ""
        else -> stringResource(R.string.auth_password_enter_title)
    }
}

/**
 * Chooses warning text by product; only WEBBANKIR reads remote config and uses forceLogin, other
 * products always get the fixed resource string.
 */
@Composable
private fun getWarning(
    productType: Config.ProductType,
    config: RemoteConfig?,
    forceLogin: Boolean
): String {
    return when {
        productType == Config.ProductType.WEBBANKIR -> {
            when {
                // With forceLogin the dedicated force-login warning is used; either branch yields
                // an empty string if the config or value is null.
                forceLogin -> config?.passwordEnterScreenForceLoginWarning ?: ""
                else -> config?.passwordEnterScreenWarning ?: ""
            }
        }

        else -> stringResource(R.string.auth_password_enter_warning_text)
    }
}

/**
 * Maps a failure to field error text; any error other than the two invalid-password types gives
 * null, so the field then shows no error message.
 */
@Composable
private fun showError(failure: FeatureFailure, resourceMapper: ResourceMapper): String? {
    return when (val error = failure.error) {
        is ErrorInvalidPassword -> showErrorWithAttempts(
            failure,
            error.attemptsLeft,
            resourceMapper = resourceMapper
        )

        is ErrorInvalidPasswordOrAccount -> showErrorWithAttempts(
            failure,
            error.attemptsLeft,
            resourceMapper = resourceMapper
        )

        else -> null
    }
}

/**
 * Wraps the mapped failure text in a resource string that mentions the attempts remaining.
 */
@Composable
private fun showErrorWithAttempts(
    failure: FeatureFailure,
    attempts: Int,
    resourceMapper: ResourceMapper
): String {
    val failureText = resourceMapper.map(failure)
    // Exactly one attempt selects the last-attempt wording; any other count, including zero or
    // negative, uses the many-attempts form, so attemptsLeft = 3 passes both the failure text and
    // 3 as arguments.
    return when {
        attempts == 1 -> stringResource(
            R.string.auth_enter_password_error_last_attempt,
            failureText,
        )

        else -> stringResource(
            R.string.auth_enter_password_error_many_attempts,
            failureText,
            attempts,
        )
    }
}
