/*
 * Two design-time previews render PhoneEnterScreen across the font scales and screen sizes given
 * by the preview annotations, without running real logic. One shows the Content state with a fixed
 * Russian calling code and the other shows the PreLoad state. Both pass a notices Channel that
 * nothing sends to, a false flag and five empty lambdas, so every interaction in the preview does
 * nothing.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.ui.compose.previewConfigDefault

/**
 * Renders the filled form with no preset phone and no progress indicator, using the default
 * preview config with its process type replaced.
 */
@PreviewFontScale
@PreviewScreenSizes
@Composable
private fun PhoneEnterScreenPreview() {
    PhoneEnterScreen(
        state = PhoneEnterUiState.Content(
            selectedCountry = CountryCallingCode(code = "+7", alpha2 = "RU", name = "Россия"),
            predefinedPhone = null,
            isProgress = false
        ),
        notices = remember { Channel() },
        config = previewConfigDefault.copy(processType = Config.ProcessType.LOGIN_SBER),
        processType = ProcessType.REGISTRATION,
        status = OauthResult.OauthLinkStatus.ACCOUNT_CREATED,
        false,
        {},
        {},
        {},
        {},
        {}
    )
}

/**
 * Renders the PreLoad state with both config and status null, so the screen must cope without
 * them.
 */
@PreviewFontScale
@PreviewScreenSizes
@Composable
private fun PhoneEnterScreenPreLoadPreview() {
    PhoneEnterScreen(
        state = PhoneEnterUiState.PreLoad,
        notices = remember { Channel() },
        config = null,
        processType = ProcessType.CHANGE_EMAIL,
        status = null,
        false,
        {},
        {},
        {},
        {},
        {}
    )
}
