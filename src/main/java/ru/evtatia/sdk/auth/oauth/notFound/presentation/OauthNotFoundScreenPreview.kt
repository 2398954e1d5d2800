/*
 * Renders three design-time previews of OauthNotFoundScreen, one for each progress combination:
 * idle with SBER, login in progress with ESIA, and registration in progress with VK. Each preview
 * builds a fixed ErrorOauthAccountNotConnected with a sample email. It also passes a notice
 * channel that is never used, a ResourceMapper over the preview context and no-op callbacks.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.utils.ResourceMapper

@Preview
@Composable
private fun EmailEnterScreenPreview() {
    // remember keeps one Channel across recompositions, and nothing is ever sent to it, so the
    // preview shows no notice.
    val effects = remember { Channel<Notice>() }
    val context = LocalContext.current
    OauthNotFoundScreen(
        OauthNotFoundUiState.Content(
            isRegistrationProgress = false,
            isLoginProgress = false
        ),
        effects,
        ErrorOauthAccountNotConnected(
            OauthServiceProvider.SBER,
            null,
            "test@test.example"
        ),
        null,
        ResourceMapper(context),
        {},
        {},
        {}
    )
}

@Preview
@Composable
private fun EmailEnterScreenLoginProgressPreview() {
    val effects = remember { Channel<Notice>() }
    val context = LocalContext.current
    // This differs from the first preview only in isLoginProgress being true and the ESIA
    // provider.
    OauthNotFoundScreen(
        OauthNotFoundUiState.Content(
            isRegistrationProgress = false,
            isLoginProgress = true
        ),
        effects,
        ErrorOauthAccountNotConnected(
            OauthServiceProvider.ESIA,
            null,
            "test@test.example"
        ),
        null,
        ResourceMapper(context),
        {},
        {},
        {}
    )
}

@Preview
@Composable
private fun EmailEnterScreenRegistrationProgressPreview() {
    val effects = remember { Channel<Notice>() }
    val context = LocalContext.current
    // Only isRegistrationProgress is true here, with the VK provider, and no preview sets both
    // flags true.
    OauthNotFoundScreen(
        OauthNotFoundUiState.Content(
            isRegistrationProgress = true,
            isLoginProgress = false
        ),
        effects,
        ErrorOauthAccountNotConnected(
            OauthServiceProvider.VK,
            null,
            "test@test.example"
        ),
        null,
        ResourceMapper(context),
        {},
        {},
        {}
    )
}
