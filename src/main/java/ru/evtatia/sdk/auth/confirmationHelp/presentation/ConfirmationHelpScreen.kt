/*
 * Shows help for a confirmation code that did not arrive: a title, a description and an optional
 * button whose click goes to onSpAuthClicked. URLs received on openBrowser are opened as view
 * intents from the composition's context. The close icon hands control back through
 * onCloseButtonClicked, and the screen holds no state itself.
 */
package ru.evtatia.sdk.auth.confirmationHelp.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.utils.startOrNotice
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/** Help on a code that does not come: its title and description, and the sign-in with SberPay when [ConfirmationHelpUiState.Content.isActionVisible]; pages from [openBrowser] open in the browser. */
@Composable
internal fun ConfirmationHelpScreen(
    uiState: ConfirmationHelpUiState,
    openBrowser: ReceiveChannel<String>,
    onCloseButtonClicked: () -> Unit,
    onSpAuthClicked: () -> Unit,
) {
    val context = LocalContext.current
    // Each received URL becomes an ACTION_VIEW intent launched through startOrNotice, with null as
    // its second argument; the context is read once from the composition.
    openBrowser.observe { url -> context.startOrNotice(Intent(Intent.ACTION_VIEW, Uri.parse(url)), null) }

    // For any state other than Content, the scaffold shows only the top bar and the background,
    // with an empty body.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBarDefault(leftContent = painterResource(R.drawable.ic_close_m), onLeftIconClicked = onCloseButtonClicked) },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme),
    ) { paddings ->
        if (uiState is ConfirmationHelpUiState.Content) Column(Modifier.padding(paddings).padding(horizontal = YooTheme.dimens.spaceM)) {
            // Title and description come straight from the state, so the text shown depends on
            // whoever builds the Content.
            Text(text = uiState.title, style = YooTheme.typography.title1)
            Text(
                text = uiState.description,
                modifier = Modifier.padding(top = YooTheme.dimens.spaceM),
                style = YooTheme.typography.body
            )
            // The button appears only when isActionVisible is set, separated from the description
            // by the larger spaceXL gap.
            if (uiState.isActionVisible) PrimaryButtonView(
                text = stringResource(R.string.auth_confirmation_help_sp_auth),
                modifier = Modifier.padding(top = YooTheme.dimens.spaceXL).fillMaxWidth(),
                onClick = onSpAuthClicked
            )
        }
    }
}
