/*
 * Connects the passport profile screen to a RuntimeViewModel: states become a UI state, effects
 * become notices, bottom sheets, confirm dialogs or external sign-in activities, and user clicks
 * become actions. Three activity-result launchers for Sber ID, VK ID and ESIA send the outcome
 * back to the view model as an action, or as CancelBinding when the result is unusable. Each
 * bottom sheet and dialog is shown while its nullable or boolean state is set, and its dismiss
 * callback clears that state. Private helpers pick the launcher for an OAuth provider and post a
 * default error notice when the provider's parameters are missing.
 */
package ru.evtatia.sdk.auth.passport.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.ResultData
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.VkOauthCodeParameters
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.passport.PassportProfile
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangeEmailConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangePasswordConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.ChangePhoneConfirmDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.OpenSocialAccountDialog
import ru.evtatia.sdk.auth.passport.presentation.alertDialogs.UnbindSocialAccountDialog
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangeEmailSuccessBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangeEmailSuccessBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangePhoneSuccessBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ChangePhoneSuccessBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.EmailTechnicalSupportBottomSheetData
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.SocialAccountBindingBottomSheet
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.SocialAccountBindingBottomSheetData
import ru.evtatia.sdk.auth.socialAccounts.esia.EsiaActivity
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberIdActivity
import ru.evtatia.sdk.auth.socialAccounts.vkId.VkIdActivity
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.getSberIdReturnUrl
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/**
 * Renders the screen and every overlay from one function. Effects this function does not handle
 * are passed to showEffect, and onBack serves both as the screen's back action and as the handler
 * for the Finish effect.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
internal fun PassportProfileController(
    viewModel: RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>,
    config: Config,
    remoteConfig: RemoteConfig,
    resultData: ResultData,
    resourceMapper: ResourceMapper,
    showEffect: (PassportProfile.Effect) -> Unit,
    onBack: () -> Unit,
) {
    // Captured once and then used inside the launcher callbacks, the effect observer and the
    // helper functions, both to read strings and to launch activities.
    val context = LocalContext.current
    // Kept across recompositions and shared by the effect observer, the screen and the
    // technical-support sheet. A Channel built with no capacity argument is a rendezvous channel,
    // so send suspends until the screen takes the notice.
    val messageChannel = remember { Channel<Notice>() }
    // Decides which initial action retry sends; any other process type falls back to Init.
    val isEmailProcess = config.processType == Config.ProcessType.EMAIL

    // The result counts only when the code is RESULT_OK and the returned Intent carries a data
    // Uri. A cancelled activity, or an OK result with no Uri, becomes CancelBinding. The return
    // URL is read again here, at result time, rather than being kept from launch time.
    val bindSberIdLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data?.data
        when {
            result.resultCode == Activity.RESULT_OK && data != null -> {
                viewModel.handleAction(
                    PassportProfile.Action.HandleBindSberIdResponse(
                        bindSberIdResponse = data,
                        returnUrl = context.getSberIdReturnUrl()
                    )
                )
            }

            else -> {
                viewModel.handleAction(PassportProfile.Action.CancelBinding)
            }
        }
    }

    // Only the result code is checked here. The silent token and uuid are read from extras, may
    // each be null, and are passed on unchecked for the view model to deal with.
    val bindVkIdIdLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The extra keys must match the ones VkIdActivity uses to write its result, or
                // both values arrive as null.
                val silentToken = result.data?.getStringExtra("ru.evtatia.sdk.auth.VkIdSilentToken")
                val uuid = result.data?.getStringExtra("ru.evtatia.sdk.auth.VkIdUuid")
                val redirectUrl = context.getString(R.string.vk_external_oauth_redirect_url)
                viewModel.handleAction(
                    PassportProfile.Action.HandleBindVkIdResponse(
                        silentToken = silentToken,
                        uuid = uuid,
                        redirectUrl = redirectUrl
                    )
                )
            }

            else -> {
                viewModel.handleAction(PassportProfile.Action.CancelBinding)
            }
        }
    }
    // Same acceptance rule as the Sber ID launcher, but only the returned Uri is forwarded.
    val bindEsiaLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data?.data
        when {
            result.resultCode == Activity.RESULT_OK && data != null -> {
                viewModel.handleAction(
                    PassportProfile.Action.HandleBindEsiaResponse(data)
                )
            }

            else -> {
                viewModel.handleAction(PassportProfile.Action.CancelBinding)
            }
        }
    }

    // A non-null value means the matching sheet is on screen. These use plain remember, so an open
    // sheet is not restored after the activity is recreated.
    val socialAccountBindingData: MutableState<SocialAccountBindingBottomSheetData?> =
        remember { mutableStateOf(null) }
    val changeEmailSuccessData: MutableState<ChangeEmailSuccessBottomSheetData?> =
        remember { mutableStateOf(null) }
    val changePhoneSuccessData: MutableState<ChangePhoneSuccessBottomSheetData?> =
        remember { mutableStateOf(null) }
    val emailTechnicalSupportData: MutableState<EmailTechnicalSupportBottomSheetData?> =
        remember { mutableStateOf(null) }

    // One sheet state per sheet, so each can be dismissed on its own. skipPartiallyExpanded =
    // false allows a half-expanded resting position.
    val socialAccountBindingSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val changeEmailSuccessSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val changePhoneSuccessSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val emailTechnicalSupportSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

    // Unlike the sheet data, these flags use rememberSaveable, so an open confirm dialog is still
    // shown after a configuration change.
    val showChangeEmailConfirm = rememberSaveable { mutableStateOf(false) }
    val showChangePasswordConfirm = rememberSaveable { mutableStateOf(false) }
    val showChangePhoneConfirm = rememberSaveable { mutableStateOf(false) }
    // The provider whose dialog is shown; null hides it. These are plain remember and are not
    // saved.
    val showUnbindAccount: MutableState<OauthServiceProvider?> = remember { mutableStateOf(null) }
    val showOpenAccount: MutableState<OauthServiceProvider?> = remember { mutableStateOf(null) }

    // Tied to this composition and passed to dismiss for the bottom sheets.
    val coroutineScope = rememberCoroutineScope()

    // The handler may suspend, because sending to messageChannel waits for the screen. Every
    // effect not matched below, Finish aside, goes to showEffect.
    viewModel.effects.observe { effect ->
        when (effect) {
            is PassportProfile.Effect.ShowSuccessMessage -> messageChannel.send(Notice.success(effect.message))
            is PassportProfile.Effect.ShowBindSuccessDialog -> {
                // When config.remoteConfig has sberIdBoundSuccessText, it becomes the title for
                // whichever provider was bound. Otherwise a formatted string with the provider's
                // display name is used. This reads config.remoteConfig, not the remoteConfig
                // parameter.
                val message = config.remoteConfig?.sberIdBoundSuccessText ?: context.getString(
                    R.string.auth_social_account_binding_success_dialog_title,
                    resourceMapper.mapServiceProviderToStringName(effect.provider)
                )
                // Assigning while the sheet is already open replaces its contents instead of
                // stacking a second sheet.
                socialAccountBindingData.value = SocialAccountBindingBottomSheetData(
                    title = message,
                    actionText = context.getString(R.string.auth_social_account_binding_success_dialog_action)
                )
            }

            is PassportProfile.Effect.ShowBindErrorDialog -> socialAccountBindingData.value =
                SocialAccountBindingBottomSheetData(
                    title = resourceMapper.map(effect.failure),
                    actionText = context.getString(R.string.auth_social_account_binding_error_dialog_action)
                )

            is PassportProfile.Effect.ShowChangeEmailSuccessDialog -> changeEmailSuccessData.value =
                ChangeEmailSuccessBottomSheetData(
                    email = effect.email,
                    userHadEmail = effect.userHadEmail,
                    marketingAccepted = effect.marketingAccepted
                )

            is PassportProfile.Effect.ShowChangePhoneSuccessDialog -> changePhoneSuccessData.value =
                ChangePhoneSuccessBottomSheetData(
                    phone = effect.phone
                )

            is PassportProfile.Effect.ShowFailure -> {
                // A failure takes one of two routes, chosen by its concrete type.
                val error = effect.failure

                // Only a FeatureFailure whose inner error is ErrorContactTechnicalSupport opens
                // the support sheet. For example, a FeatureFailure with any other inner error, or
                // a failure of another class, falls through to the alert notice below.
                if (error is FeatureFailure && error.error is ErrorContactTechnicalSupport) {
                    emailTechnicalSupportData.value = EmailTechnicalSupportBottomSheetData(resourceMapper.map(error))
                } else {
                    messageChannel.send(Notice.alert(resourceMapper.map(error)))
                }
            }

            is PassportProfile.Effect.ShowChangeEmailConfirmDialog -> showChangeEmailConfirm.value = true
            is PassportProfile.Effect.ShowChangePasswordConfirmDialog -> showChangePasswordConfirm.value = true
            is PassportProfile.Effect.ShowChangePhoneConfirmDialog -> showChangePhoneConfirm.value = true
            is PassportProfile.Effect.OpenSocialAccountService -> context.openSocialAccountService(
                config = config,
                remoteConfig = remoteConfig,
                launcher = bindSberIdLauncher,
                messageChannel = messageChannel,
                vkIdLauncher = bindVkIdIdLauncher,
                esiaLauncher = bindEsiaLauncher,
                connectSocialAccountEnterOAuthCode = effect.process
            )

            is PassportProfile.Effect.ShowUnbindSocialAccountDialog ->
                showUnbindAccount.value = effect.serviceProvider

            is PassportProfile.Effect.ShowSocialAccountDialog ->
                showOpenAccount.value = effect.serviceProvider

            is PassportProfile.Effect.Finish -> onBack()

            else -> showEffect(effect)
        }
    }

    // Exceptions raised by the view model never show their own text; each one shows the same
    // default error notice.
    viewModel.exceptions.observe {
        messageChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Shows Progress until the first state arrives. After that, every State is mapped through
    // mapToUiState, using resourceMapper and resultData.
    val state = viewModel.states.observeAsUiState(
        default = PassportProfileUiState.Progress
    ) { state ->
        state.mapToUiState(
            resourceMapper = resourceMapper,
            resultData = resultData
        )
    }

    // Which provider rows appear comes from Config, not from the view model state.
    val socialAccounts = config.availableSocialAccounts

    // Sheets and dialogs are composed after the screen, so they are drawn above it.
    PassportProfileScreen(
        state = state.value,
        notices = messageChannel,
        availableSocialAccounts = socialAccounts,
        onChangeEmail = { viewModel.handleAction(PassportProfile.Action.ChangeEmail) },
        onChangePhone = { viewModel.handleAction(PassportProfile.Action.ChangePhone) },
        onChangeName = { viewModel.handleAction(PassportProfile.Action.ChangeName) },
        onChangePassword = { viewModel.handleAction(PassportProfile.Action.ChangePassword) },
        onBack = onBack,
        onAccountClick = { serviceProvider, isLinked ->
            onAccountClick(viewModel, isLinked, serviceProvider)
        },
        onRetry = {
            retry(viewModel, isEmailProcess, requireNotNull(config.accessToken))
        }
    )

    // The block passed to dismiss clears the data, and that removes the sheet from composition on
    // the next recomposition.
    socialAccountBindingData.value?.let {
        SocialAccountBindingBottomSheet(
            data = it,
            sheetState = socialAccountBindingSheetState,
            onDismiss = {
                socialAccountBindingSheetState.dismiss(coroutineScope) {
                    socialAccountBindingData.value = null
                }
            }
        )
    }

    changeEmailSuccessData.value?.let {
        ChangeEmailSuccessBottomSheet(
            data = it,
            sheetState = changeEmailSuccessSheetState,
            onDismiss = {
                changeEmailSuccessSheetState.dismiss(coroutineScope) {
                    changeEmailSuccessData.value = null
                }
            }
        )
    }

    changePhoneSuccessData.value?.let {
        ChangePhoneSuccessBottomSheet(
            data = it,
            sheetState = changePhoneSuccessSheetState,
            onDismiss = {
                changePhoneSuccessSheetState.dismiss(coroutineScope) {
                    changePhoneSuccessData.value = null
                }
            }
        )
    }

    // This sheet also receives messageChannel, so it can post notices of its own.
    emailTechnicalSupportData.value?.let {
        EmailTechnicalSupportBottomSheet(
            data = it,
            sheetState = emailTechnicalSupportSheetState,
            notices = messageChannel,
            onDismiss = {
                emailTechnicalSupportSheetState.dismiss(coroutineScope) {
                    emailTechnicalSupportData.value = null
                }
            }
        )
    }

    // The positive click only sends the confirm action. The flag is reset only through
    // onDismissRequest, and the same pattern holds for the two dialogs below.
    if (showChangeEmailConfirm.value) {
        ChangeEmailConfirmDialog(
            onPositiveClick = { viewModel.handleAction(PassportProfile.Action.ConfirmChangeEmail) },
            onDismissRequest = { showChangeEmailConfirm.value = false }
        )
    }

    if (showChangePasswordConfirm.value) {
        ChangePasswordConfirmDialog(
            onPositiveClick = { viewModel.handleAction(PassportProfile.Action.ConfirmChangePassword) },
            onDismissRequest = { showChangePasswordConfirm.value = false },
        )
    }

    if (showChangePhoneConfirm.value) {
        ChangePhoneConfirmDialog(
            onPositiveClick = { viewModel.handleAction(PassportProfile.Action.ConfirmChangePhone) },
            onDismissRequest = { showChangePhoneConfirm.value = false },
        )
    }

    // The positive click sends UnbindSocialAccount for the provider held in state. The dialog
    // stays until onDismissRequest resets the state to null.
    showUnbindAccount.value?.let {
        UnbindSocialAccountDialog(
            // the remote text is used for Sber only when it is present
            title = if (it == OauthServiceProvider.SBER && remoteConfig.sberIdUnboundDialogText != null) {
                remoteConfig.sberIdUnboundDialogText
            } else stringResource(
                R.string.auth_unbind_social_account_dialog_title,
                resourceMapper.mapServiceProviderToStringName(it)
            ),
            onPositiveClick = { viewModel.handleAction(PassportProfile.Action.UnbindSocialAccount(it)) },
            onDismissRequest = { showUnbindAccount.value = null },
        )
    }

    // Confirming sends StartBindingSocialAccount for the provider held in state; hiding works the
    // same way as in the unbind dialog.
    showOpenAccount.value?.let {
        OpenSocialAccountDialog(
            provider = it,
            onPositiveClick = { viewModel.handleAction(PassportProfile.Action.StartBindingSocialAccount(it)) },
            onDismissRequest = { showOpenAccount.value = null },
        )
    }
}

/**
 * Launches ESIA sign-in when parameters are present. Null, which also covers a failed cast in
 * openSocialAccountService, posts the default error notice instead. It is suspend because that
 * notice send can suspend.
 */
private suspend fun Context.openEsia(
    config: Config,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    messageChannel: Channel<Notice>,
    parameters: EsiaOauthCodeParameters?
) {
    if (parameters != null) {
        launcher.launch(
            EsiaActivity.createIntent(
                context = this,
                config = config,
                parameters = parameters
            )
        )
    } else {
        messageChannel.showErrorMessage(this)
    }
}

/**
 * Needs both the parameters and a Sber ID return URL. If either is null, nothing is launched and
 * the default error notice is posted. The optional dialog text from remoteConfig is passed to the
 * activity.
 */
private suspend fun Context.openSbol(
    config: Config,
    remoteConfig: RemoteConfig,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    messageChannel: Channel<Notice>,
    parameters: SberOauthCodeParameters?
) {
    val returnUrl = getSberIdReturnUrl()
    if (parameters != null && returnUrl != null) {
        launcher.launch(
            SberIdActivity.createIntent(
                context = this,
                config = config,
                parameters = parameters,
                returnUrl = returnUrl,
                androidDialogText = remoteConfig.openSberIdDialogText
            )
        )
    } else {
        messageChannel.showErrorMessage(this)
    }
}

/**
 * Dispatches on the effect's provider and casts oauthCodeParameters with as?. A parameter object
 * of the wrong type therefore becomes null and ends in the error notice. The launcher parameter is
 * used for Sber only.
 */
private suspend fun Context.openSocialAccountService(
    config: Config,
    remoteConfig: RemoteConfig,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    messageChannel: Channel<Notice>,
    vkIdLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    esiaLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    connectSocialAccountEnterOAuthCode: ConnectSocialAccountEnterOAuthCode
) {
    // Providers other than SBER, VK and ESIA do nothing here: no activity is started, no notice is
    // posted and no CancelBinding is sent.
    when (connectSocialAccountEnterOAuthCode.oauthService) {
        OauthServiceProvider.SBER -> openSbol(
            config = config,
            remoteConfig = remoteConfig,
            launcher = launcher,
            messageChannel = messageChannel,
            parameters = connectSocialAccountEnterOAuthCode.oauthCodeParameters as? SberOauthCodeParameters
        )

        OauthServiceProvider.VK -> openVk(
            config = config,
            launcher = vkIdLauncher,
            messageChannel = messageChannel,
            parameters = connectSocialAccountEnterOAuthCode.oauthCodeParameters as? VkOauthCodeParameters
        )

        OauthServiceProvider.ESIA -> openEsia(
            config = config,
            launcher = esiaLauncher,
            messageChannel = messageChannel,
            parameters = connectSocialAccountEnterOAuthCode.oauthCodeParameters as? EsiaOauthCodeParameters
        )

        else -> Unit
    }
}

/**
 * The parameters are only checked for presence. The intent is built from the context and config
 * alone, so their values are not forwarded to VkIdActivity.
 */
private suspend fun Context.openVk(
    config: Config,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    messageChannel: Channel<Notice>,
    parameters: VkOauthCodeParameters?
) {
    if (parameters != null) {
        launcher.launch(VkIdActivity.createIntent(this, config))
    } else {
        messageChannel.showErrorMessage(this)
    }
}

/**
 * Posts the generic default error string through noticeError on this channel; used by every launch
 * helper when it cannot start an activity.
 */
private suspend fun Channel<Notice>.showErrorMessage(context: Context) {
    noticeError(context.getString(R.string.auth_default_error))
}

/**
 * A linked account starts the unbind flow, which the view model answers with
 * ShowUnbindSocialAccountDialog. An unlinked one asks for the open-account dialog. For example,
 * clicking an unlinked VK row sends OpenSocialAccountDialog(VK).
 */
private fun onAccountClick(
    viewModel: RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>,
    linked: Boolean,
    service: OauthServiceProvider
) {
    if (linked) {
        viewModel.handleAction(PassportProfile.Action.StartUnbindSocialAccount(service))
    } else {
        viewModel.handleAction(PassportProfile.Action.OpenSocialAccountDialog(service))
    }
}

/**
 * Re-sends the initial load action with the access token. For example, when processType is EMAIL,
 * a retry sends InitEmailProcess(token) rather than Init(token).
 */
private fun retry(
    viewModel: RuntimeViewModel<PassportProfile.State, PassportProfile.Action, PassportProfile.Effect>,
    isEmailProcess: Boolean,
    accessToken: String
) {
    if (isEmailProcess) {
        viewModel.handleAction(PassportProfile.Action.InitEmailProcess(accessToken))
    } else {
        viewModel.handleAction(PassportProfile.Action.Init(accessToken))
    }
}
