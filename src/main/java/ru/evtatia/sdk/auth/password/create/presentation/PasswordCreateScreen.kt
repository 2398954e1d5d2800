package ru.evtatia.sdk.auth.password.create.presentation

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import java.security.SecureRandom
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemSwitchHtmlView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/** The new password typed twice; a registration also asks to accept the terms of [remoteConfig]. */
@Composable
fun PasswordCreateScreen(
    uiState: PasswordCreateUiState,
    noticeChannel: ReceiveChannel<Notice>,
    isProcessing: Boolean,
    remoteConfig: RemoteConfig?,
    processType: ProcessType,
    productType: Config.ProductType,
    onBack: () -> Unit,
    onFirstPasswordChanged: (String) -> Unit,
    onSecondPasswordChanged: (String) -> Unit,
    onDisplayPassword: () -> Unit,
    onGeneratePassword: (String) -> Unit,
    onValidateBeforeSubmit: () -> Unit,
    onOffersChecked: (Boolean) -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)
    noticeChannel.observe { it.show(noticeService) }
    // Only Content is expected here; any other state throws ClassCastException.
    val state = uiState as PasswordCreateUiState.Content
    // Inputs and buttons lock while the caller reports processing or the state itself is in
    // progress.
    val progress = isProcessing || state.isProgress
    // The terms switch appears only in a registration that has a remote config; then submitting
    // also needs it checked.
    val withOffers = processType == ProcessType.REGISTRATION && remoteConfig != null
    // One flag shows or hides both password fields.
    val transformation = if (state.isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation()
    // No bottom padding: each field is spaced from the one above by spaceM.
    val inputModifier = Modifier.padding(start = YooTheme.dimens.spaceM, top = YooTheme.dimens.spaceM, end = YooTheme.dimens.spaceM)

    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBarDefault(title = "", onBackClick = onBack) },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = YooTheme.colors.background.default
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1 takes the height left, so the submit button stays pinned below while the
            // form scrolls.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                Text(
                    text = when {
                        // Password recovery has its own title; every other process gets the create
                        // title.
                        processType == ProcessType.PASSWORD_RECOVERY -> stringResource(R.string.auth_password_create_recovery_title)
                        else -> stringResource(R.string.auth_password_create_title)
                    },
                    modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
                    style = YooTheme.typography.title1,
                )
                TextInputView(
                    text = state.password,
                    onTextChange = onFirstPasswordChanged,
                    modifier = inputModifier,
                    label = stringResource(R.string.auth_password_create_input_label),
                    enabled = !progress,
                    visualTransformation = transformation,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                )
                // Only the repeat field shows the mismatch error.
                TextInputView(
                    text = state.repeatPassword,
                    onTextChange = onSecondPasswordChanged,
                    modifier = inputModifier,
                    label = stringResource(R.string.auth_password_create_repeat_label),
                    error = if (state.passwordsDiffer) stringResource(R.string.auth_password_create_passwords_differ) else null,
                    enabled = !progress,
                    visualTransformation = transformation,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    singleLine = true,
                )
                FlatButtonView(
                    text = stringResource(
                        if (state.isPasswordVisible) R.string.auth_password_create_hide else R.string.auth_password_create_show
                    ),
                    enabled = !progress,
                    onClick = onDisplayPassword,
                )
                // The generated value goes to onGeneratePassword; the screen doesn't fill the
                // fields itself.
                FlatButtonView(
                    text = stringResource(R.string.auth_password_create_generate),
                    enabled = !progress,
                    onClick = { onGeneratePassword(generatePassword()) },
                )
                if (withOffers) {
                    // The `!!` holds: withOffers is true only when remoteConfig is not null.
                    ItemSwitchHtmlView(
                        title = remoteConfig!!.termsOfServiceWithPrivacyPolicy,
                        checked = state.offersChecked,
                        enabled = !progress,
                        onClick = { onOffersChecked(!state.offersChecked) },
                    )
                }
            }
            // Enabled once both fields are non-empty (and the terms are checked, when shown); it
            // doesn't require the two to match.
            PrimaryButtonView(
                text = stringResource(R.string.auth_password_create_action_text),
                modifier = Modifier
                    .padding(YooTheme.dimens.spaceM)
                    .fillMaxWidth(),
                loading = progress,
                enabled = state.password.isNotEmpty() && state.repeatPassword.isNotEmpty() &&
                    (!withOffers || state.offersChecked),
                onClick = onValidateBeforeSubmit,
            )
        }
    }
}

/**
 * 12 characters from the 56-symbol set below give about 12 × log2(56) ≈ 70 bits.
 */
private const val GENERATED_PASSWORD_LENGTH = 12
/**
 * Leaves out l, o, I, O, 0 and 1: 24 lower, 24 upper and 8 digits, 56 in all.
 */
private const val PASSWORD_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789"

/**
 * Each character is drawn uniformly with nextInt(bound); a result isn't guaranteed to hold a digit
 * or both cases.
 */
private fun generatePassword(): String = SecureRandom().let { random ->
    (1..GENERATED_PASSWORD_LENGTH).map { PASSWORD_CHARS[random.nextInt(PASSWORD_CHARS.length)] }.joinToString("")
}
