/*
 * Renders a phone-number entry screen for an auth flow and reports the typed number through
 * callbacks. PhoneEnterScreen forwards each notice from the channel to a snackbar-backed notice
 * service, and it draws the form only while the state is Content. ContentState holds the typed
 * phone in saveable state and recomputes a validity flag on every edit and whenever the selected
 * country changes. It passes the phone and the flag to ButtonBlock, whose primary button sends the
 * current phone to onActionClick. Validation uses libphonenumber's possible-number check, except
 * in password recovery, where any non-empty text passes.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.runtime.saveable.rememberSaveable

import com.google.i18n.phonenumbers.PhoneNumberUtil

import kotlin.text.Regex

import kotlinx.coroutines.channels.ReceiveChannel

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult.OauthLinkStatus
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.utils.phoneUtil
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Matches every character other than a digit or '+', so replacing matches with "" removes spaces,
 * brackets and dashes: "+7 (912) 345-67-89" becomes "+79123456789".
 */
private val phoneFilterRegex = Regex("[^\\d+]")
/**
 * Anchored at the start, and the alternatives are tried in order, so at most one leading "+7", "7"
 * or "8" is removed: "+79123456789" becomes "9123456789".
 */
private val phonePrefixFilterRegex = Regex("^(\\+7|7|8)")

@Composable
internal fun PhoneEnterScreen(
    state: PhoneEnterUiState,
    notices: ReceiveChannel<Notice>,
    config: Config?,
    processType: ProcessType,
    status: OauthLinkStatus?,
    withPrefix: Boolean,
    onBack: () -> Unit,
    onCountryClick: () -> Unit,
    onActionClick: (phone: String) -> Unit,
    onPhoneDisabledClick: () -> Unit,
    onUrlClick: (String) -> Unit,
) {

    // The host is remembered so the same instance survives recomposition, and the notice service
    // is built on it so notices appear in the NoticeHost placed in the Scaffold below.
    val snackbarHost = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHost)

    // Every Notice taken from the channel is displayed through noticeService, which targets the
    // same snackbarHost.
    notices.observe {
        it.show(noticeService)
    }

    // safeDrawingPadding keeps the content clear of system bars and cutouts, and the top bar has
    // an empty title and offers only back navigation.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBarDefault("", onBackClick = onBack) },
        snackbarHost = { NoticeHost(hostState = snackbarHost, noticeService = noticeService) },
        backgroundColor = YooTheme.colors.background.default
    ) { innerPadding ->
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(innerPadding)
        ) {
            // PreLoad draws nothing inside the box, so only the top bar shows until a Content
            // state arrives.
            when (state) {
                is PhoneEnterUiState.Content -> ContentState(
                    state,
                    config,
                    processType,
                    status,
                    withPrefix,
                    onCountryClick,
                    onActionClick,
                    onPhoneDisabledClick,
                    onUrlClick
                )
                is PhoneEnterUiState.PreLoad -> {}
            }
        }
    }
}

@Composable
private fun ContentState(
    content: PhoneEnterUiState.Content,
    config: Config?,
    processType: ProcessType,
    status: OauthLinkStatus?,
    withPrefix: Boolean,
    onCountryClick: () -> Unit,
    onActionClick: (phone: String) -> Unit,
    onPhoneDisabledClick: () -> Unit,
    onUrlClick: (String) -> Unit,
) {
    // rememberSaveable keeps the typed phone across recomposition and configuration change. The
    // initial value is the normalized predefinedPhone, and later changes to predefinedPhone do not
    // reset it because no key is given.
    var phone by rememberSaveable { mutableStateOf(content.predefinedPhone.filterPrefilledPhone()) }
    // Keyed on the country code, so choosing another country reruns the initializer and
    // revalidates the current phone against the new region. Otherwise the flag changes only in the
    // input callbacks.
    var isValidNumber by remember(content.selectedCountry.countryCode) { mutableStateOf(phoneValidate(processType, phone, content.selectedCountry.countryCode)) }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this scrollable column all the height the buttons leave over, which
        // pins ButtonBlock to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = if (processType == ProcessType.CHANGE_PHONE)
                    stringResource(id = R.string.auth_phone_change_screen_title)
                else
                    stringResource(id = R.string.auth_phone_enter_screen_title),
                modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
                style = YooTheme.typography.title1
            )

            // With withPrefix, a masked field shows the country prefix plus a ten-placeholder
            // national mask; without it, a plain phone-keyboard field takes free text.
            if (withPrefix) {
                PhoneInputView(
                    modifier = Modifier.padding(
                        start = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceM,
                    ),
                    phone = phone,
                    mask = "000 000-00-00",
                    label = stringResource(id = R.string.auth_phone_enter_label, content.selectedCountry.title),
                    prefix = "${content.selectedCountry.phonePrefix} ",
                    enabled = !content.isProgress
                ) {
                    // Input is stripped to digits and '+' before it is stored, so a paste of
                    // "912-345" stores "912345". The same stripped value is then validated against
                    // the selected country's ISO code.
                    phone = it.replace(phoneFilterRegex, "")
                    isValidNumber = phoneValidate(processType, phone, content.selectedCountry.countryCode)
                }
            } else {
                // This branch stores text exactly as typed, with no filtering, and validates that
                // raw value.
                TextInputView(
                    text = phone,
                    onTextChange = { phone = it
                                        isValidNumber = phoneValidate(processType, phone, content.selectedCountry.countryCode) },
                    singleLine = true,
                    label = stringResource(id = R.string.auth_password_recovery_phone),
                    enabled = !content.isProgress,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    modifier =  Modifier.padding(
                        start = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceM,
                    )
                )
            }

            // The change-country link is hidden in password recovery, and it stops responding
            // while a request is in progress.
            if (processType != ProcessType.PASSWORD_RECOVERY) {
                Text(
                    text = stringResource(id = R.string.auth_phone_action_change_country),
                    modifier = Modifier
                        .padding(all = YooTheme.dimens.space2XS)
                        .padding(horizontal = YooTheme.dimens.spaceM)
                        .clickable(
                            enabled = !content.isProgress,
                            role = Role.Button,
                            onClick = onCountryClick
                        ),
                    color = YooTheme.colors.theme.button.textLink,
                    style = YooTheme.typography.bodyMedium
                )
            }
        }

        // The button's enabled state comes only from isValidNumber; loading is driven separately
        // by content.isProgress.
        ButtonBlock(
            content = content,
            phone = phone,
            enabled = isValidNumber,
            config = config,
            processType = processType,
            status = status,
            onActionClick = onActionClick,
            onPhoneDisabledClick = onPhoneDisabledClick,
            onUrlClick = onUrlClick,
        )
    }
}

@Composable
private fun ButtonBlock(
    content: PhoneEnterUiState.Content,
    phone: String,
    enabled: Boolean,
    config: Config?,
    processType: ProcessType,
    status: OauthLinkStatus?,
    onActionClick: (phone: String) -> Unit,
    onPhoneDisabledClick: () -> Unit,
    onUrlClick: (String) -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The click lambda reads phone at the moment of the click, so onActionClick gets the
        // latest filtered (or, in plain mode, raw) text.
        PrimaryButtonView(
            text = stringResource(id = R.string.auth_phone_enter_action_text),
            enabled = enabled,
            loading = content.isProgress,
            onClick = { onActionClick(phone) },
            modifier = Modifier.padding(
                start = YooTheme.dimens.spaceM,
                end = YooTheme.dimens.spaceM,
                top = YooTheme.dimens.spaceL,
                bottom = YooTheme.dimens.spaceM
            ).fillMaxWidth()
        )
        // Only password recovery offers the secondary action that invokes onPhoneDisabledClick.
        if (processType == ProcessType.PASSWORD_RECOVERY) {
            SecondaryButtonView(
                text = stringResource(id = R.string.auth_password_recovery_phone_disable),
                onClick = onPhoneDisabledClick,
                modifier = Modifier.padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM
                ).fillMaxWidth()
            )
        }

        // The informer appears only when all four conditions hold: a config is present,
        // identification is accessible, the config process is LOGIN_SBER and the link status is
        // ACCOUNT_CREATED. Link taps in the HTML text go to onUrlClick.
        if (config != null && config.identificationAccessible
            && config.processType == Config.ProcessType.LOGIN_SBER
            && status == OauthLinkStatus.ACCOUNT_CREATED
        ) {
            ClickableHtmlText(
                text = stringResource(id = R.string.auth_enter_phone_identification_informer_text),
                style = YooTheme.typography.caption1.copy(
                    color = YooTheme.colors.type.secondary,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .padding(bottom = YooTheme.dimens.spaceM)
                    .padding(horizontal = YooTheme.dimens.spaceM),
                onUrlClick = onUrlClick
            )
        }
    }
}

/**
 * Passes prefix, mask and placeholder to PhoneMaskTransformation as the field's visual
 * transformation, so the mask changes only how the text is displayed. onPhoneChanged receives the
 * unfiltered edit, and callers must clean it, as ContentState does.
 */
@Composable
fun PhoneInputView(
    phone: String,
    prefix: String,
    modifier: Modifier = Modifier,
    mask: String = "000 000 00 00",
    placeholder: Char = '0',
    label: String? = null,
    enabled: Boolean = true,
    onPhoneChanged: (String) -> Unit,
) {
    TextInputView(
        text = phone,
        onTextChange = onPhoneChanged,
        singleLine = true,
        label = label,
        enabled = enabled,
        visualTransformation = PhoneMaskTransformation(
            prefix = prefix,
            mask = mask,
            maskChar = placeholder
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
        modifier = modifier,
    )
}

// Keeps only digits and '+', then drops a leading +7, 7 or 8.
private fun String?.filterPrefilledPhone(): String {
    // A null receiver yields "" through orEmpty. "8 (912) 345-67-89" becomes "89123456789" after
    // the first replace and "9123456789" after the second.
    return this
        ?.replace(phoneFilterRegex, "")
        ?.replace(phonePrefixFilterRegex, "")
        .orEmpty()
}

/**
 * The number is parsed with the given region code, so a national number without a prefix is read
 * as belonging to that country.
 */
private fun isPossibleNumber(phone: String, countryIsoCode: String): Boolean {
    try {
        // Any exception from parsing, for example on text with no digits, is swallowed, and the
        // function falls through to return false.
        val phoneNumber = phoneUtil.parse(phone, countryIsoCode)

        // Only IS_POSSIBLE counts. Other results such as TOO_SHORT, TOO_LONG or
        // IS_POSSIBLE_LOCAL_ONLY give false, and the check concerns length, not whether the number
        // is assigned.
        if (phoneUtil.isPossibleNumberWithReason(phoneNumber) == PhoneNumberUtil.ValidationResult.IS_POSSIBLE) {
            return true
        }
    } catch (e: Exception) {
        // ignore
    }
    return false
}

/**
 * In password recovery no parsing happens, so any non-empty input, even a lone "+", enables the
 * button.
 */
private fun phoneValidate(processType: ProcessType, phone: String, countryIsoCode: String): Boolean {
    return if (processType != ProcessType.PASSWORD_RECOVERY) isPossibleNumber(phone, countryIsoCode) else phone.isNotEmpty()
}
