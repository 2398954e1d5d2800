/*
 * Turns SMS-confirmation domain states into the UI states the screen draws. The top-level mapper
 * maps Init directly and hands InitialError to a second mapper. Confirm, Content and Error all
 * become the same Content UI state built from the session's phone, code length, attempts left and
 * next-available time, and only Error adds an error text. The InitialError mapper chooses the
 * title, description, button label and button callback from the failure type. It reads strings
 * from the Context and failure texts from ResourceMapper.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui

import android.content.Context

import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.exception.RulesViolationFailure
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/**
 * Confirm and Content produce identical UI states. Error differs only by errorText, which passes
 * attemptsLeft so that an invalid-code message can reflect the remaining attempts, for example the
 * one-attempt text when attemptsLeft is 1.
 */
internal fun SmsConfirm.State.mapToUiState(
    resourceMapper: ResourceMapper,
    context: Context,
    onBack: () -> Unit,
    onReload: () -> Unit
) = when (val it = this) {
    is SmsConfirm.State.Init -> SmsConfirmUiState.Init
    is SmsConfirm.State.InitialError -> it.mapToUiState(resourceMapper, context, onBack, onReload)
    is SmsConfirm.State.Confirm -> SmsConfirmUiState.Content(
        confirmCode = it.confirmCode,
        phoneNumber = it.session.phone,
        codeLength = it.session.codeLength,
        attemptLeft = it.session.attemptsLeft,
        isEnabledProgressIndicator = it.isEnabledProgressIndicator,
        nextAvailableFrom = it.session.nextAvailableFrom
    )
    is SmsConfirm.State.Content -> SmsConfirmUiState.Content(
        confirmCode = it.confirmCode,
        phoneNumber = it.session.phone,
        codeLength = it.session.codeLength,
        attemptLeft = it.session.attemptsLeft,
        isEnabledProgressIndicator = it.isEnabledProgressIndicator,
        nextAvailableFrom = it.session.nextAvailableFrom
    )
    is SmsConfirm.State.Error -> SmsConfirmUiState.Content(
        confirmCode = it.confirmCode,
        phoneNumber = it.session.phone,
        codeLength = it.session.codeLength,
        attemptLeft = it.session.attemptsLeft,
        errorText = resourceMapper.map(it.failure, it.session.attemptsLeft),
        isEnabledProgressIndicator = it.isEnabledProgressIndicator,
        nextAvailableFrom = it.session.nextAvailableFrom
    )
}

/**
 * A velocity-check failure gets a titled screen whose action calls onBack. Any other failure has a
 * null title, takes its description from ResourceMapper, and its action calls onReload.
 */
internal fun SmsConfirm.State.InitialError.mapToUiState(
    resourceMapper: ResourceMapper,
    context: Context,
    onBack: () -> Unit,
    onReload: () -> Unit
) = when (failure) {
    is RulesViolationFailure.VelocityCheckFailure ->
        SmsConfirmUiState.InitialError(
            errorTitle = context.getString(R.string.two_fa_error_velocity_check_title),
            errorDescription = context.getString(R.string.two_fa_error_velocity_check_descritpion),
            actionText = context.getString(R.string.two_fa_error_velocity_check_action),
            action = onBack
        )
    else -> SmsConfirmUiState.InitialError(
        errorTitle = null,
        errorDescription = resourceMapper.map(failure),
        actionText = context.getString(R.string.two_fa_technical_error_action),
        action = onReload
    )
}
