/*
 * Renders the password screen in the IDE preview on a 360 by 640 dp canvas. It uses a fixed
 * Content state, the WEBBANKIR product, an ENROLLMENT process and no account. Every callback is a
 * no-op, so the preview shows layout only.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.remoteConfigWebbankir
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview(showBackground = true, heightDp = 640, widthDp = 360)
@Composable
private fun PasswordEnterScreenPreview() {
    // Nothing ever sends to this channel, so no notice appears in the preview.
    val channel = remember { Channel<Notice>() }
    // ResourceMapper is built from the preview's context, so strings resolve from real resources.
    val context = LocalContext.current
    PasswordEnterScreen(
        state = PasswordEnterUiState.Content(false, ""),
        notices = channel,
        remoteConfig = remoteConfigWebbankir,
        forceLogin = false,
        processType = ProcessType.ENROLLMENT,
        productType = Config.ProductType.WEBBANKIR,
        account = null,
        showServices = false,
        resourceMapper = ResourceMapper(context),
        onBack = {},
        onForgotPasswordClick = {},
        onPasswordChanged = {},
        onActionClick = {}
    )
}
