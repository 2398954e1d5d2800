/*
 * Renders the screen shown when an OAuth sign-in finds no connected account, offering either to
 * register or to log in another way. The composable reads a Content UI state, a channel of
 * notices, the error that carries the service and the user's phone or email, and an optional
 * remote config whose texts take precedence over the built-in string resources. Notices from the
 * channel are shown through a notice service bound to the same snackbar state that the NoticeHost
 * displays. The two progress flags in the state set the loading and enabled state of both buttons,
 * so while one action runs the other cannot be pressed. getServiceIcon chooses the logo for the
 * service card, or none.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButtonView
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.tag.ItemImageTagLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Suppress("LongMethod")
@Composable
internal fun OauthNotFoundScreen(
    state: OauthNotFoundUiState.Content,
    notices: ReceiveChannel<Notice>,
    processError: ErrorOauthAccountNotConnected,
    config: RemoteConfig?,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    onStartRegistrationClick: () -> Unit,
    onStartLoginClick: () -> Unit
) {
    val snackbarHostState = SnackbarStateFactory.rememberSnackbarState()
    // The notice service is built on this snackbar state, and the NoticeHost below receives the
    // same pair, so notices appear in the host that this screen places in the Scaffold.
    val noticeService = NoticeServiceFactory.rememberNoticeService(snackbarHostState)

    // Each notice received from the channel is shown through the notice service.
    notices.observe { it.show(noticeService) }

    // safeDrawingPadding keeps content clear of system bars; the top bar has an empty title and a
    // close icon that calls onBack.
    Scaffold(
        modifier = Modifier
            .safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                onClick = onBack,
                icon = painterResource(ru.evtatia.sdk.auth.R.drawable.ic_close_m)
            )
        },
        snackbarHost = {
            NoticeHost(snackbarHostState, noticeService)
        },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme)
    ) { paddings ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this inner column all the height left after the two buttons, so the
            // buttons stay at the bottom while long texts scroll.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The resolved service name is reused in the title, the service card and the
                // subtitle text.
                val serviceName = resourceMapper.mapServiceProviderToStringName(processError.service)
                val serviceIcon = getServiceIcon(processError.service)

                // A title from the remote config is used as is; if the config or that field is
                // null, the resource string is formatted with the service name.
                Text(
                    modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
                    text = config?.oauthNotFoundTitle
                        ?: stringResource(ru.evtatia.sdk.auth.R.string.auth_oauth_not_found_title, serviceName),
                    style = YooTheme.typography.title1
                )

                // The card appears only when getServiceIcon returns a drawable; its subtitle takes
                // the phone, then the email, then an empty string.
                serviceIcon?.let { res ->
                    ItemImageTagLargeView(
                        modifier = Modifier.padding(top = YooTheme.dimens.spaceM),
                        title = serviceName,
                        subtitle = processError.phone ?: processError.email ?: "",
                        viewLeftPainter = painterResource(res),
                        iconShape = IconShapeType.CIRCLE
                    )
                }

                // Same fallback as the title: a config text wins, otherwise the subtitle resource
                // is formatted with the service name.
                Text(
                    modifier = Modifier
                        .padding(
                            start = YooTheme.dimens.spaceM,
                            top = YooTheme.dimens.spaceM,
                            end = YooTheme.dimens.spaceM
                        ),
                    text = config?.oauthNotFoundText ?: stringResource(
                        ru.evtatia.sdk.auth.R.string.auth_oauth_not_found_subtitle,
                        serviceName
                    ),
                    style = YooTheme.typography.body.copy(color = ThemeTextColor.textColor(YooTheme))
                )
            }

            // Shows loading while registration runs and is disabled during login; for example,
            // with isLoginProgress true and isRegistrationProgress false, this button is disabled
            // and the secondary one spins.
            PrimaryButtonView(
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    )
                    .fillMaxWidth(),
                text = config?.oauthNotFoundEnrollmentTitle
                    ?: stringResource(ru.evtatia.sdk.auth.R.string.auth_oauth_not_found_action_text),
                loading = state.isRegistrationProgress,
                enabled = !state.isLoginProgress,
                onClick = onStartRegistrationClick
            )
            // Mirrors the primary button: it spins during login and is disabled while registration
            // is in progress.
            SecondaryButtonView(
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    )
                    .fillMaxWidth(),
                text = config?.oauthNotFoundLoginTitle
                    ?: stringResource(ru.evtatia.sdk.auth.R.string.auth_oauth_not_found_secondary_action_text),
                loading = state.isLoginProgress,
                enabled = !state.isRegistrationProgress,
                onClick = onStartLoginClick
            )
        }
    }
}

/**
 * SBER, VK and ESIA map to their logos; any other provider yields null, which hides the service
 * card.
 */
@DrawableRes
private fun getServiceIcon(service: OauthServiceProvider): Int? = when (service) {
    OauthServiceProvider.SBER -> R.drawable.ic_sber_logo
    OauthServiceProvider.VK -> R.drawable.ic_vk_logo
    OauthServiceProvider.ESIA -> R.drawable.ic_esia_logo
    else -> null
}
