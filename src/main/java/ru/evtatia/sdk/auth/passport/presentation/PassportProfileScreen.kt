/*
 * Renders a profile screen as a Compose scaffold with a back-only top bar and a body that shows a
 * spinner, an error view with retry, or a scrollable content view, depending on the UI state
 * passed in. Notices from a channel are shown through a notice service bound to the scaffold's
 * snackbar host. For content, the account's social accounts and the optional list of available
 * OAuth providers are merged into list items by SocialAccountResourceManager. Every user action
 * goes back out through the callback parameters, and the only state held here is the remembered
 * snackbar host and scroll state.
 */
package ru.evtatia.sdk.auth.passport.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import java.util.Locale
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.model.SocialAccount
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.passport.presentation.item.SocialAccountListItem
import ru.evtatia.sdk.auth.passport.presentation.item.SocialAccountResourceManager
import ru.evtatia.sdk.auth.ui.compose.PaddingItemDivider
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.form.FormSelectView
import ru.evtatia.sdk.guiCompose.views.headlines.HeadlineSecondaryLargeView
import ru.evtatia.sdk.guiCompose.views.listItems.tag.ItemImageTagView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Stateless entry point: the caller owns the state, the notice channel and every reaction to
 * clicks, so this composable only maps inputs to views.
 */
@Composable
internal fun PassportProfileScreen(
    state: PassportProfileUiState,
    notices: ReceiveChannel<Notice>,
    availableSocialAccounts: List<OauthServiceProvider>?,
    onChangeEmail: () -> Unit,
    onChangePhone: () -> Unit,
    onChangeName: () -> Unit,
    onChangePassword: () -> Unit,
    onBack: () -> Unit,
    onAccountClick: (service: OauthServiceProvider, linked: Boolean) -> Unit,
    onRetry: () -> Unit,
) {

    // Remembered so the same host instance survives recomposition. It is shared by the notice
    // service and NoticeHost, which is what makes service-shown notices appear in the scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)
    // Each notice read from the channel is shown through the notice service built on the shared
    // snackbar host.
    notices.observe { notice -> notice.show(noticeService) }

    Scaffold(
        modifier = Modifier
            .safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                "",
                onBackClick = onBack,
            )
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = YooTheme.colors.background.default,
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // Exactly one of the three views is drawn inside the padded box, and it is chosen by
            // the runtime type of the state.
            when (state) {
               is PassportProfileUiState.Progress -> ProgressState()
               is PassportProfileUiState.Content -> ContentState(
                   state = state,
                   availableSocialAccounts = availableSocialAccounts,
                   onChangeEmail = onChangeEmail,
                   onChangePhone = onChangePhone,
                   onChangeName = onChangeName,
                   onChangePassword = onChangePassword,
                   onAccountClick = onAccountClick
               )
               is PassportProfileUiState.Error -> ErrorState(state.failure, onRetry)

            }
        }
    }
}

/**
 * Uses the failure text as the title and wires the button straight to onRetry. The icon comes from
 * the two_fa module's resources, not this module's R.
 */
@Composable
private fun ErrorState(failure: String, onRetry: () -> Unit) {
    EmptyStateLargeView(
        modifier = Modifier
            .fillMaxSize(),
        icon = painterResource(ru.evtatia.sdk.two_fa.R.drawable.ic_close_m),
        title = failure,
        buttonText = stringResource(R.string.auth_action_try_again),
        onButtonClick = onRetry
    )
}

/**
 * Full-size box so the spinner is centred in the whole scaffold body.
 */
@Composable
private fun ProgressState() {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = YooTheme.dimens.spaceS)
                .size(YooTheme.dimens.space4XL),
            color = YooTheme.colors.theme.tint,
            strokeWidth = YooTheme.dimens.space2XS,
        )
    }
}

@Composable
private fun ContentState(
    state: PassportProfileUiState.Content,
    availableSocialAccounts: List<OauthServiceProvider>?,
    onChangeEmail: () -> Unit,
    onChangePhone: () -> Unit,
    onChangeName: () -> Unit,
    onChangePassword: () -> Unit,
    onAccountClick: (service: OauthServiceProvider, linked: Boolean) -> Unit,
) {
    val account = state.account
    // Rebuilt on every recomposition of ContentState, so a change in either the account or the
    // available providers is picked up without extra state.
    val socialAccounts = updateSocialAccounts(
        socialAccounts = account.socialAccounts,
        availableSocialAccounts = availableSocialAccounts
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        Column {

            // The URL may be null and is passed on unchanged as the image model.
            AvatarBlock(avatar = account.avatar.url)

            PersonalInfoBlock(
                account = account,
                onChangeEmail = onChangeEmail,
                onChangePhone = onChangePhone,
                onChangeName = onChangeName
            )

            // The password row is offered only when the account marks its password as modifiable.
            // Otherwise the whole security section, heading included, is left out.
            if (account.password.modifiable) {
                SecurityBlock(onChangePassword = onChangePassword)
            }

            // When the merged list is empty, the social accounts heading is skipped along with the
            // items.
            if (socialAccounts.isNotEmpty()) {
                SocialAccountList(list = socialAccounts, onAccountClick = onAccountClick)
            }

        }
    }
}

@Composable
private fun ColumnScope.AvatarBlock(avatar: String?) {
    // Fixed avatar size clipped to a circle. The content slot draws only the loaded image, with no
    // custom loading or error content.
    SubcomposeAsyncImage(
        model = avatar,
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .size(YooTheme.dimens.avatarLargeSize)
            .clip(CircleShape)
    ) {
        SubcomposeAsyncImageContent()
    }
}

@Composable
private fun PersonalInfoBlock(
    account: UserAccount,
    onChangeEmail: () -> Unit,
    onChangePhone: () -> Unit,
    onChangeName: () -> Unit,
){

    // Upper-casing with Locale.ROOT keeps the heading independent of the device locale, so a
    // Turkish locale does not change how "i" is converted.
    val personalDataTitle = stringResource(R.string.auth_passport_profile_personal_data)
        .uppercase(Locale.ROOT)
    HeadlineSecondaryLargeView(
        text = personalDataTitle,
    )

    if (account.email.modifiable || !account.email.title.isNullOrBlank()) {
        FormSelectView(
            title = stringResource(R.string.auth_passport_profile_email),
            value = account.email.title ?: stringResource(R.string.auth_passport_profile_email_change),
            active = account.email.modifiable,
            onClick = onChangeEmail
        )
    }
    // Same visibility and placeholder rule as the email row, applied to the phone field.
    if (account.phone.modifiable || !account.phone.title.isNullOrBlank()) {
        FormSelectView(
            title = stringResource(R.string.auth_passport_profile_phone),
            value = account.phone.title ?: stringResource(R.string.auth_passport_profile_phone_change),
            active = account.phone.modifiable,
            onClick = onChangePhone
        )
    }
    // Same rule again for the display name, which routes clicks to onChangeName.
    if (account.displayName.modifiable || !account.displayName.title.isNullOrBlank()) {
        FormSelectView(
            title = stringResource(R.string.auth_passport_profile_name),
            value = account.displayName.title ?: stringResource(R.string.auth_passport_profile_name_change),
            active = account.displayName.modifiable,
            onClick = onChangeName
        )
    }

}

@Composable
private fun SecurityBlock(
    onChangePassword: () -> Unit
) {
    // Locale.ROOT for the same locale-independent upper-casing as the personal data heading.
    val securityTitle = stringResource(R.string.auth_passport_profile_security)
        .uppercase(Locale.ROOT)
    HeadlineSecondaryLargeView(
        text = securityTitle,
    )

    // No active flag is passed, so the row uses FormSelectView's default. Reaching this block
    // already implies the password is modifiable.
    FormSelectView(
        title = stringResource(R.string.auth_passport_profile_password),
        value = stringResource(R.string.auth_passport_profile_password_change),
        onClick = onChangePassword
    )
}

@Composable
private fun SocialAccountList(
    list: List<SocialAccountListItem>,
    onAccountClick: (service: OauthServiceProvider, linked: Boolean) -> Unit,
) {
    // Upper-cased the same way as the other section headings.
    val socialAccountsTitle = stringResource(R.string.auth_passport_profile_social_accounts_title)
        .uppercase(Locale.ROOT)
    HeadlineSecondaryLargeView(
        text = socialAccountsTitle,
    )

    // Each item carries its own title, icon and tag resource IDs, and its click reports the
    // provider together with whether it is already linked, so the caller can decide between
    // linking and unlinking.
    list.forEachIndexed { index, item ->
        ItemImageTagView(
            title = stringResource(item.title),
            icon = painterResource(item.icon),
            tagText = stringResource(item.tag),
            onClick = {
                onAccountClick(item.oauthService, item.oauthServiceLinked)
            }
        )

        // Dividers go only between items. With three items, lastIndex is 2, so dividers follow the
        // items at index 0 and 1 and none follows the last.
        if (index < list.lastIndex) {
            PaddingItemDivider(
                paddingStart = 0.dp,
                paddingEnd = 0.dp
            )
        }
    }

}

/**
 * Thin wrapper over SocialAccountResourceManager.createList. The available provider list is passed
 * through as it is, including when it is null.
 */
private fun updateSocialAccounts(
    socialAccounts: List<SocialAccount>,
    availableSocialAccounts: List<OauthServiceProvider>?
) = SocialAccountResourceManager.createList(
    socialAccounts = socialAccounts,
    availableSocialAccounts = availableSocialAccounts
)
