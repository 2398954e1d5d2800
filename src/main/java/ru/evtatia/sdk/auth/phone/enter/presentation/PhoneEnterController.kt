/*
 * Connects the phone-entry screen to its runtime view model. State updates are mapped to a UI
 * state for PhoneEnterScreen. Effects set local Compose flags and data that decide which bottom
 * sheet or dialog is shown, and clicks on the screen and overlays go back to the view model as
 * actions. Alerts raised here go into one remembered channel, which is passed to the screen and
 * the email sheet as notices. Each sheet's dismiss block is what resets the flag or data that
 * keeps that sheet in the composition.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheetData
import ru.evtatia.sdk.auth.phone.countries.impl.PhoneCountriesViewModelFactory
import ru.evtatia.sdk.auth.phone.countries.presentation.PhoneCountriesBottomSheet
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/**
 * Effects not handled here go to showEffect. An empty phoneCountries list turns off the phone
 * prefix and leaves the initial country null.
 */
@Composable
internal fun PhoneEnterController(
    viewModel: RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>,
    config: Config?,
    processType: ProcessType,
    processId: String,
    time: OffsetDateTime?,
    status: OauthResult.OauthLinkStatus?,
    phoneCountries: List<CountryCallingCode>,
    resourceMapper: ResourceMapper,
    showEffect: (PhoneEnter.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // The channel is remembered so that the screen and the email sheet keep receiving from the
    // same instance across recompositions.
    val channel = remember { Channel<Notice>() }
    val scope = rememberCoroutineScope()

    // Only this flag is saveable, so an open expire dialog is restored after a configuration
    // change. The other flags and sheet data go back to their initial values.
    val showExpireDialog = rememberSaveable {
        mutableStateOf(false)
    }
    val showCountries = remember {
        mutableStateOf(false)
    }
    val emailTechnicalSupportData: MutableState<EmailTechnicalSupportBottomSheetData?> =
        remember { mutableStateOf(null) }
    val waitConfirmationData: MutableState<WaitConfirmationBottomSheetData?> =
        remember { mutableStateOf(null) }
    // This starts as the first country, or null for an empty list. Each ShowCountries effect
    // overwrites it. The countries sheet requires it to be non-null whenever showCountries is
    // true.
    var selectedCountry: MutableState<CountryCallingCode?> =
        remember {
            mutableStateOf(phoneCountries.firstOrNull())
        }

    val countriesSheetState = rememberModalBottomSheetState()
    val emailSheetState = rememberModalBottomSheetState()
    val waitSheetState = rememberModalBottomSheetState()

    viewModel.effects.observe { effect ->
        when (effect) {
            is PhoneEnter.Effect.ShowCountries -> {
                showCountries.value = true
                selectedCountry.value = effect.selectedCountry
            }

            is PhoneEnter.Effect.ShowExpireDialog -> {
                showExpireDialog.value = true
            }

            is PhoneEnter.Effect.ShowError -> when {
                // An expired registration process opens the expire dialog instead of a notice.
                // Every other failure goes to handleFailure with the shared channel. Its callback
                // opens the wait-confirmation sheet with the value it receives.
                effect.failure is FeatureFailure
                        && (effect.failure as FeatureFailure).error is RegistrationProcessError.ProcessExpired ->
                    showExpireDialog.value = true
                else ->
                    channel.handleFailure(effect.failure, resourceMapper) {
                        waitConfirmationData.value = WaitConfirmationBottomSheetData(it)
                    }
            }

            else -> {
                // Any effect not matched above is passed to the caller unchanged.
                showEffect(effect)
            }
        }
    }

    // Every exception produces the same generic alert. The exception itself is not used.
    viewModel.exceptions.observe { exception ->
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // The screen shows PreLoad until the view model emits its first state. Each later state goes
    // through mapToUiState.
    val state = viewModel.states.observeAsUiState(PhoneEnterUiState.PreLoad) { it.mapToUiState() }

    PhoneEnterScreen(
        state = state.value,
        notices = channel,
        config = config,
        processType = processType,
        status = status,
        withPrefix = phoneCountries.isNotEmpty(),
        onBack = onBack,
        onCountryClick = remember(viewModel) {
            {
                viewModel.handleAction(PhoneEnter.Action.ShowCountries)
            }
        },
        onActionClick = remember(viewModel, processType, processId, time) {
            { phone: String ->
                viewModel.handleAction(
                    PhoneEnter.Action.CheckExpiration(
                        processType,
                        processId,
                        time,
                        phone
                    )
                )
            }
        },
        onPhoneDisabledClick = remember(context) {
            {
                // Tapping the disabled-phone link opens the email support sheet. Its explanation
                // is read from resources when the tap happens.
                val data = EmailTechnicalSupportBottomSheetData(
                    explanationText = context.getString(R.string.auth_password_recovery_dialog_title)
                )
                emailTechnicalSupportData.value = data
            }
        },
        onUrlClick = remember(viewModel) {
            { _: String ->
                viewModel.handleAction(PhoneEnter.Action.OpenIdentificationInfo)
            }
        }
    )

    if (showCountries.value) {
        PhoneCountriesBottomSheet(
            viewModelFactory = PhoneCountriesViewModelFactory(phoneCountries = phoneCountries),
            phoneCountries = phoneCountries,
            selectedCountryCallingCode = requireNotNull(selectedCountry.value),
            onSelectCountry = remember(countriesSheetState, scope, viewModel) { {
                // Selecting a country and going back both clear the flag inside the dismiss block.
                // A selection sends SelectCountry with the chosen country, and going back sends
                // CloseDialog.
                countriesSheetState.dismiss(scope) {
                    showCountries.value = false
                    viewModel.handleAction(PhoneEnter.Action.SelectCountry(it))
                }
            } },
            sheetState = countriesSheetState,
            onBack = remember(countriesSheetState, scope, viewModel) { {
                countriesSheetState.dismiss(scope) {
                    showCountries.value = false
                    viewModel.handleAction(PhoneEnter.Action.CloseDialog)
                }
            } }
        )
    }

    // The sheet stays composed while this data is non-null. Its dismiss block sets the data back
    // to null.
    emailTechnicalSupportData.value?.let {
        EmailTechnicalSupportBottomSheet(
            data = it,
            sheetState = emailSheetState,
            notices = channel,
            onDismiss = remember(emailSheetState, scope) { {
                emailSheetState.dismiss(scope) {
                    emailTechnicalSupportData.value = null
                }
            } }
        )
    }
    if (showExpireDialog.value) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onPositiveClick = remember(viewModel) { {
                // A positive click only sends RestartProcess and does not clear the flag here. The
                // dialog closes through onDismissRequest or when this composable leaves the
                // composition.
                viewModel.handleAction(PhoneEnter.Action.RestartProcess)
            } },
            onDismissRequest = remember(showExpireDialog) { {
                showExpireDialog.value = false
            } }
        )
    }
    // The data for this sheet comes only from the handleFailure callback above. The sheet's
    // dismiss block sets it back to null.
    waitConfirmationData.value?.let {
        WaitConfirmationBottomSheet(
            data = it,
            sheetState = waitSheetState,
            onDismiss = remember(waitSheetState, scope) { {
                waitSheetState.dismiss(scope) {
                    waitConfirmationData.value = null
                }
            } }
        )
    }
}
