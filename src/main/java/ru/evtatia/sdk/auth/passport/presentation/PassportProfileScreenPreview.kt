/*
 * Three Compose previews render PassportProfileScreen once for each of its UI states: loaded
 * content, error and progress. All three pass the same three offered providers (SBER, VK, ESIA)
 * and empty callbacks, so the previews differ only in the state they show. Each preview creates
 * its own action channel, but no collector is started on it here. The previews are private and
 * serve only the IDE preview tooling.
 */
package ru.evtatia.sdk.auth.passport.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.model.SocialAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.ui.compose.userAccount

@Preview(showBackground = true)
@Composable
private fun PassportProfileScreenContentPreview() {
    // remember keeps a single Channel across recompositions; without it, each recomposition would
    // hand the screen a new channel.
    val handler = remember { Channel<Delegate<PassportProfileAction, PassportProfileOutput>>() }
    // The sample userAccount is copied with exactly one linked social account, SBER, so its list
    // is shorter than the three providers offered below.
    val state = PassportProfileUiState.Content(
        userAccount.copy(socialAccounts = listOf(SocialAccount("SBER", provider = OauthServiceProvider.SBER)))
    )
    PassportProfileScreen(
        state = state,
        handler = handler,
        linkedSocials = listOf(
            OauthServiceProvider.SBER,
            OauthServiceProvider.VK,
            OauthServiceProvider.ESIA
        ),
        onAccountLoad = { },
        onLogoutClick = { },
        onOpenApp = { },
        onRetry = { },
        onClose = { },
        onAddSocialLinkClick = { _, _ -> },
        onAuthSocial = { }
    )
}

@Preview(showBackground = true)
@Composable
private fun PassportProfileScreenErrorPreview() {
    val handler = remember { Channel<Delegate<PassportProfileAction, PassportProfileOutput>>() }
    // stringResource needs a composable context, which is why the error text is resolved inside
    // the preview body.
    val state = PassportProfileUiState.Error(
        failure = stringResource(R.string.auth_default_error)
    )
    PassportProfileScreen(
        state = state,
        handler = handler,
        linkedSocials = listOf(
            OauthServiceProvider.SBER,
            OauthServiceProvider.VK,
            OauthServiceProvider.ESIA
        ),
        onAccountLoad = { },
        onLogoutClick = { },
        onOpenApp = { },
        onRetry = { },
        onClose = { },
        onAddSocialLinkClick = { _, _ -> },
        onAuthSocial = { }
    )
}

@Preview(showBackground = true)
@Composable
private fun PassportProfileScreenProgressPreview() {
    val handler = remember { Channel<Delegate<PassportProfileAction, PassportProfileOutput>>() }
    // Progress is a data object with no payload, so there is nothing to build for this state.
    val state = PassportProfileUiState.Progress
    PassportProfileScreen(
        state = state,
        handler = handler,
        linkedSocials = listOf(
            OauthServiceProvider.SBER,
            OauthServiceProvider.VK,
            OauthServiceProvider.ESIA
        ),
        onAccountLoad = { },
        onLogoutClick = { },
        onOpenApp = { },
        onRetry = { },
        onClose = { },
        onAddSocialLinkClick = { _, _ -> },
        onAuthSocial = { }
    )
}
