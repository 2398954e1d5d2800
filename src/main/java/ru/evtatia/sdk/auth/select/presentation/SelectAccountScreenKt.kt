/*
 * Renders the account-selection screen in Compose. SelectAccountScreen sets up a snackbar host and
 * a notice service, passes every Notice received on the channel to that service, and draws a
 * Scaffold whose body depends on the UI state. For the Content state, ContentState builds the item
 * list from the accounts, then stacks the title, subtitle and lazy list in a weighted column, with
 * the agreement text below it. Registration and enrollment with the WEBBANKIR product read their
 * title, subtitle and agreement from the RemoteConfig and fall back to empty text when the config
 * is null.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.informers.InformerView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Draws one lazy row per SelectAccountItem, then optionally a trailing informer about creating a
 * new account.
 */
@Composable
private fun AccountList(list: List<SelectAccountItem>, showFooter: Boolean, onCreateAccount: () -> Unit, onSelectAccount: (String) -> Unit) {
    LazyColumn {
        // Both closure objects receive the list, and itemContent also receives both callbacks, so
        // how each row looks and which callback it fires is decided inside those closures.
        items(
            count = list.size,
            contentType = SelectAccountScreenAccountListLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x2(list),
            itemContent = SelectAccountScreenAccountListLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x3(
                list,
                onCreateAccount,
                onSelectAccount,
                list
            )
        )
        // The footer is added after all account rows, so it scrolls with them and is always the
        // last entry.
        if (showFooter) {
            item {
                NewAccountInformer()
            }
        }
    }
}

@Composable
private fun AgreementText(processType: ProcessType, productType: Config.ProductType, config: RemoteConfig?) {
    // The agreement appears only for REGISTRATION or ENROLLMENT combined with WEBBANKIR. Any other
    // process type or product composes nothing here.
    val isEnrollment = processType in listOf(ProcessType.REGISTRATION, ProcessType.ENROLLMENT)
    val needAgreement = isEnrollment && productType == Config.ProductType.WEBBANKIR
    if (needAgreement) {
        val modifier = Modifier
            .padding(horizontal = YooTheme.dimens.spaceM)
            .padding(bottom = YooTheme.dimens.spaceM)
        // The config title is rendered as clickable HTML. A null config yields an empty string, so
        // an empty text block is still composed.
        ClickableHtmlText(
            modifier = modifier,
            text = config?.selectAccountEnrollmentScreenAgreementTitle ?: "",
            style = YooTheme.typography.caption1.copy(
                color = ThemeTextColor.color(YooTheme),
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Takes the Scaffold body's ColumnScope so that weight can be applied to the inner column.
 */
@Composable
private fun ContentState(
    scope: ColumnScope,
    processType: ProcessType,
    productType: Config.ProductType,
    accounts: Array<Account>,
    config: RemoteConfig?,
    isSelectable: Boolean,
    showFooter: Boolean,
    onCreateAccount: () -> Unit,
    onSelectAccount: (String) -> Unit
) {
    val list = createAccountList(
        processType,
        accounts,
        isSelectable
    )
    with(scope) {
        // weight(1f) gives this column all the height left after AgreementText, which keeps the
        // agreement pinned to the bottom of the screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(processType, productType, config)
            SubtitleText(processType, productType, config)
            AccountList(list, showFooter, onCreateAccount, onSelectAccount)
        }
        AgreementText(processType, productType, config)
    }
}

@Composable
private fun NewAccountInformer() {
    // The extra bottom padding equals the bottom safe-content inset, so the informer clears the
    // system bars and gesture area when it is the last visible item.
    InformerView(
        message = stringResource(id = R.string.auth_select_account_new_account_title),
        modifier = Modifier.padding(
            vertical = YooTheme.dimens.spaceS,
        ).padding(horizontal = YooTheme.dimens.spaceM).padding(
            bottom = WindowInsets.safeContent.only(WindowInsetsSides.Bottom).asPaddingValues()
                .calculateBottomPadding()
        ),
        painter = painterResource(id = R.drawable.ic_attention_m)
    )
}

@Composable
fun SelectAccountScreen(
    state: SelectAccountUiState,
    notices: ReceiveChannel<Notice>,
    processType: ProcessType,
    productType: Config.ProductType,
    config: RemoteConfig?,
    accounts: Array<Account>,
    isSelectable: Boolean,
    showFooter: Boolean,
    onBack: () -> Unit,
    onCreateAccount: () -> Unit,
    onSelectAccount: (String) -> Unit
) {
    // Both the host state and the notice service are remembered across recompositions. The service
    // wraps the host state, so the NoticeHost and the observer below share one queue.
    val snackbarHostState = SnackbarStateFactory.rememberSnackbarHostState()
    val noticeService = NoticeServiceFactory.rememberNoticeService(snackbarHostState)
    // Each notice taken from the channel shows itself through the service, and it then appears in
    // the Scaffold's snackbar host.
    notices.observe { it.show(noticeService) }
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(title = "", onBackClick = onBack)
        },
        snackbarHost = {
            NoticeHost(
                hostState = snackbarHostState,
                noticeService = noticeService
            )
        },
        backgroundColor = ContentColorProvider.contentColor(YooTheme)
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Only Content has a branch, so any other state leaves the column empty.
            when (state) {
                is SelectAccountUiState.Content -> ContentState(
                    this,
                    processType,
                    productType,
                    accounts,
                    config,
                    isSelectable,
                    showFooter,
                    onCreateAccount,
                    onSelectAccount
                )
            }
        }
    }
}

@Composable
private fun SubtitleText(processType: ProcessType, productType: Config.ProductType, config: RemoteConfig?) {
    val modifier = Modifier
        .padding(horizontal = YooTheme.dimens.spaceM, vertical = YooTheme.dimens.spaceS)
    // Uses the same condition as AgreementText. In all other cases an empty Text is still composed
    // with its padding, so it keeps its vertical space.
    val isEnrollment = processType in listOf(ProcessType.REGISTRATION, ProcessType.ENROLLMENT)
    val text = if (isEnrollment && productType == Config.ProductType.WEBBANKIR) {
        config?.selectAccountEnrollmentScreenSubtitle ?: ""
    } else {
        ""
    }
    Text(
        text = text,
        modifier = modifier,
        color = ThemeTextColor.color(YooTheme),
        style = YooTheme.typography.body,
    )
}

@Composable
private fun TitleText(processType: ProcessType, productType: Config.ProductType, config: RemoteConfig?) {
    val modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM)
    // For enrollment flows, WEBBANKIR takes the title from the remote config (empty if the config
    // is null) and every other product uses the enrollment string. All non-enrollment flows use
    // the login title.
    val text = if (processType in listOf(ProcessType.REGISTRATION, ProcessType.ENROLLMENT)) {
        when {
            productType == Config.ProductType.WEBBANKIR -> config?.selectAccountEnrollmentScreenTitle ?: ""
            else -> stringResource(id = R.string.auth_select_account_enrollment_screen_title)
        }
    } else {
        stringResource(id = R.string.auth_select_account_login_screen_title)
    }
    Text(
        text = text,
        modifier = modifier,
        style = YooTheme.typography.title1
    )
}

// Accounts that require migration are skipped; registration and enrollment also offer a new account entry.
@Composable
private fun createAccountList(
    processType: ProcessType,
    accounts: Array<Account>,
    isSelectable: Boolean,
): List<SelectAccountItem> {
    return mutableListOf<SelectAccountItem>().apply {
        // The check `!= true` keeps accounts whose flag is null. For example, flags true, false
        // and null keep two accounts.
        val accountList = accounts.filter { it.migrationRequired != true }.map {
            AccountItem(it, isSelectable)
        }
        if (accountList.isNotEmpty()) {
            addAll(accountList)
        }
        // NewAccountItem is always appended after the accounts. With no eligible accounts in an
        // enrollment flow, the list holds only that one item.
        if (processType == ProcessType.REGISTRATION || processType == ProcessType.ENROLLMENT) {
            add(NewAccountItem)
        }
    }
}
