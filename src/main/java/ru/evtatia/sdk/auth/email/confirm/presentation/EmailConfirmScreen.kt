/*
 * Renders the email confirmation-code screen in Jetpack Compose from a UI state, a channel of
 * notices and a set of callbacks. Each notice from the channel is shown through a snackbar-backed
 * notice service that the Scaffold's snackbar slot also uses. The body is blank in the Init state.
 * In the Content state it shows a title, an optional email block, the code input, a resend timer,
 * an optional forgot link and an optional offers switch, with the confirm button and a progress
 * overlay below. Product type and process type decide which optional parts appear, and every user
 * action is reported upward through the callbacks.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.Config.ProductType
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.ProgressIndicator
import ru.evtatia.sdk.auth.ui.compose.ResendTimerButton
import ru.evtatia.sdk.auth.ui.compose.TopBarHelpItem
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.listItems.detail.ItemVectorFadeDetailView
import ru.evtatia.sdk.guiCompose.views.listItems.other.ItemSwitchHtmlView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Stateless entry point: it only reads state and forwards events, and the caller owns the real
 * confirm, resend and navigation logic behind each lambda.
 */
@Composable
internal fun EmailConfirmScreen(
    state: EmailConfirmUiState,
    notices: ReceiveChannel<Notice>,
    showForgot: Boolean,
    config: RemoteConfig?,
    processType: ProcessType,
    productType: ProductType,
    onAnotherEmail: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onOffersChecked: (Boolean) -> Unit,
    onReload: () -> Unit,
    onConfirm: () -> Unit,
    onHelp: () -> Unit,
    onForgot: () -> Unit,
    onBack: () -> Unit
) {
    // The host state is remembered, so it and any snackbar it holds survive recomposition. The
    // notice service built from it on the next line is passed to NoticeHost, so notices shown here
    // appear in this Scaffold's snackbar slot.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = NoticeServiceFactory.create(snackbarHostState)
    // Each Notice received from the channel is displayed by calling its show with the service
    // above.
    notices.observe { notice ->
        notice.show(noticeService)
    }
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBar(state, productType, onBack, onHelp) },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme)
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Init emits nothing, so only the top bar is visible, and TopBar hides the help item
            // because the state is not Content.
            when (state) {
                is EmailConfirmUiState.Init -> {
                }

                is EmailConfirmUiState.Content -> {
                    // Arguments are positional and follow ContentState's parameter order, where
                    // onOffersChecked comes before onCodeChanged, unlike this function's own
                    // order.
                    ContentState(
                        state, showForgot, config, processType, productType,
                        onAnotherEmail, onOffersChecked, onCodeChanged, onReload, onConfirm, onForgot
                    )
                }
            }
        }
    }
}

@Composable
private fun ContentState(
    content: EmailConfirmUiState.Content,
    showForgot: Boolean,
    config: RemoteConfig?,
    processType: ProcessType,
    productType: ProductType,
    onAnotherEmail: () -> Unit,
    onOffersChecked: (Boolean) -> Unit,
    onCodeChanged: (String) -> Unit,
    onReload: () -> Unit,
    onConfirm: () -> Unit,
    onForgot: () -> Unit
) {

    // The outer scrolling column holds the form and then the confirm button. The inner column
    // groups the form fields so the button's weighted spacer sits between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(config)
            // This is the same condition as the offers switch below. For example, WEBBANKIR with
            // CHANGE_EMAIL shows both, while WEBBANKIR with PASSWORD_RECOVERY shows neither.
            if (productType == ProductType.WEBBANKIR && processType != ProcessType.PASSWORD_RECOVERY) {
                EmailInfo(content, config, content.email, onAnotherEmail)
            }
            // The input is enabled as the inverse of isProgress, so the code cannot be edited
            // while a request runs.
            InputView(content.confirmCode, processType, config, content.email, content.failure, !content.isProgress, onCodeChanged)
            // The button counts down to content.nextAvailableFrom using the format string, then
            // offers the retry text. It is disabled during progress, and a tap calls onReload.
            ResendTimerButton(
                modifier = Modifier.padding(
                    start = YooTheme.dimens.spaceXS,
                    top = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceXS,
                    bottom = 0.dp
                ),
                textRes = R.string.auth_email_confirm_retry_action_text,
                formatRes = R.string.auth_email_confirm_retry_timer_text,
                availableFrom = content.nextAvailableFrom,
                enabled = !content.isProgress,
                onClick = onReload
            )
            // All three checks must hold. The link never appears for WEBBANKIR or for any process
            // other than CHANGE_EMAIL, and the caller can still hide it with showForgot = false.
            if (productType != ProductType.WEBBANKIR && processType == ProcessType.CHANGE_EMAIL && showForgot) {
                FlatButtonView(
                    text = stringResource(R.string.auth_email_confirm_forgot),
                    modifier = Modifier.padding(
                        start = YooTheme.dimens.spaceXS,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceXS,
                        bottom = 0.dp
                    ),
                    onClick = onForgot
                )
            }
            if (productType == ProductType.WEBBANKIR && processType != ProcessType.PASSWORD_RECOVERY) {
                // The switch starts checked from local state, not from content. The parent hears
                // of it only when it is toggled, so the first tap sends false, the second sends
                // true, and so on.
                var checked by remember { mutableStateOf(true) }
                ItemSwitchHtmlView(
                    title = config?.emailConfirmOffersTitle.orEmpty(),
                    modifier = Modifier
                        .padding(top = YooTheme.dimens.spaceXS),
                    checked = checked,
                    enabled = !content.isProgress,
                    textStyle = YooTheme.typography.caption1,
                    onClick = {
                        checked = !checked
                        onOffersChecked.invoke(checked)
                    }
                )
            }
        }
        // ConfirmButton is a ColumnScope extension because it needs Modifier.weight, so it must be
        // called directly inside the outer Column.
        ConfirmButton(content.isConfirmEnabled, content.isProgress, onConfirm)
    }
    // This is emitted after the Column into the caller's Box, so the indicator is drawn over the
    // content while isProgress is true.
    ProgressIndicator(content.isProgress)
}

@Composable
private fun ColumnScope.ConfirmButton(
    isConfirmEnabled: Boolean,
    isProgress: Boolean,
    onConfirm: () -> Unit
) {
    // The weighted spacer takes the leftover vertical space in the column so the button follows
    // it.
    Spacer(modifier = Modifier.weight(1f))
    // loading and enabled come from separate flags, so the button can be disabled without showing
    // progress, for example when the code is still incomplete.
    PrimaryButtonView(
        text = stringResource(R.string.auth_email_confirm_action_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(YooTheme.dimens.spaceM),
        loading = isProgress,
        enabled = isConfirmEnabled,
        onClick = onConfirm
    )
}

@Composable
private fun EmailInfo(
    content: EmailConfirmUiState.Content,
    config: RemoteConfig?,
    email: String,
    onAnotherEmail: () -> Unit
) {
    // Falls back to an empty string when config or its description is null, so the text may render
    // blank.
    Text(
        text = config?.emailConfirmScreenDescription.orEmpty(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = YooTheme.dimens.spaceXL,
                start = YooTheme.dimens.spaceM,
                end = YooTheme.dimens.spaceM
            ),
        color = ThemeTextColor.color(YooTheme),
        style = YooTheme.typography.body
    )
    ItemVectorFadeDetailView(
        title = email,
        painter = painterResource(R.drawable.ic_contact_l),
    )
    // Acts as a link-styled button for choosing another email. It is disabled during progress and
    // carries Role.Button for accessibility services.
    Text(
        text = config?.emailConfirmScreenOtherEmailTitle.orEmpty(),
        modifier = Modifier
            .padding(
                start = YooTheme.dimens.spaceM,
                top = YooTheme.dimens.spaceXS,
                end = YooTheme.dimens.spaceM
            )
            .clickable(
                enabled = !content.isProgress,
                role = Role.Button,
                onClick = onAnotherEmail
            ),
        color = YooTheme.colors.theme.button.textLink,
        style = YooTheme.typography.bodyMedium
    )
}

@Composable
private fun InputView(
    code: String,
    processType: ProcessType,
    config: RemoteConfig?,
    email: String,
    failure: String?,
    isEnabled: Boolean,
    onCodeChanged: (String) -> Unit
) {
    // Seeded once from code because remember has no key. After that it changes only through user
    // edits, so a new confirmCode arriving in state does not replace what is shown.
    var text by remember {
        mutableStateOf(code)
    }
    // Label rule: PASSWORD_RECOVERY always uses the resource string formatted with the email.
    // Other processes use config.emailConfirmLabel, or that same resource when config or the label
    // is null.
    TextInputView(
        text,
        onTextChange = {
            text = it
            onCodeChanged(it)
        },
        modifier = Modifier
            .padding(
                top = YooTheme.dimens.spaceXL,
                start = YooTheme.dimens.spaceM,
                end = YooTheme.dimens.spaceM
            ),
        label = if (processType == ProcessType.PASSWORD_RECOVERY)
            stringResource(R.string.auth_email_confirm_label, email) else
                config?.emailConfirmLabel ?: stringResource(R.string.auth_email_confirm_label, email),
        error = failure,
        enabled = isEnabled,
        singleLine = true
    )
}

@Composable
private fun TitleText(config: RemoteConfig?) {
    // Uses the remote title when present and otherwise the bundled resource title.
    Text(
        text = config?.emailConfirmScreenTitle ?: stringResource(id = R.string.auth_email_confirm_screen_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = YooTheme.dimens.spaceM),
        style = YooTheme.typography.title1
    )
}

@Composable
private fun TopBar(
    state: EmailConfirmUiState,
    productType: Config.ProductType,
    onBack: () -> Unit,
    onHelp: () -> Unit
) {
    // The title is always empty. The help item is shown only for Content state on non-WEBBANKIR
    // products, and it is disabled while isProgress is true.
    TopBarDefault(
        title = "",
        onBackClick = onBack,
        content = {
            if (state is EmailConfirmUiState.Content && productType != ProductType.WEBBANKIR) {
                TopBarHelpItem(onHelp, !state.isProgress)
            }
        }
    )
}
