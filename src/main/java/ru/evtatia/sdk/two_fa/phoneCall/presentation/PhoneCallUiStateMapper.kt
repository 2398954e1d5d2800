/*
 * Turns the phone-call confirmation state into the UI state the screen renders. Confirm, Content
 * and Error all become the same Content model, built from the session's code length, remaining
 * attempts and next-available time. Error also adds a message that ResourceMapper builds from the
 * failure and the attempts left. InitialError goes to handleInitialError, which chooses the texts
 * and which callback the action runs.
 */
package ru.evtatia.sdk.two_fa.phoneCall.presentation

import android.content.Context
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.exception.Failure
import ru.evtatia.sdk.two_fa.exception.RulesViolationFailure
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

internal fun PhoneCall.State.mapToUiState(
    resourceMapper: ResourceMapper,
    context: Context,
    onBack: () -> Unit,
    onReload: () -> Unit,
): PhoneCallUiState = when (this) {
    is PhoneCall.State.Init -> PhoneCallUiState.Init

    is PhoneCall.State.InitialError -> {
        // Both callbacks are passed through unchanged, so the resulting UI state carries the
        // action itself rather than a flag for the caller to interpret.
        handleInitialError(failure, resourceMapper, context, onBack, onReload)
    }

    is PhoneCall.State.Confirm -> PhoneCallUiState.Content(
        confirmCode = confirmCode,
        codeLength = session.codeLength,
        attemptsLeft = session.attemptsLeft,
        isEnabledProgressIndicator = isEnabledProgressIndicator,
        nextAttemptAvailableTime = session.nextAvailableFrom,
        nextSessionType = nextSessionType
    )

    is PhoneCall.State.Content -> PhoneCallUiState.Content(
        confirmCode = confirmCode,
        codeLength = session.codeLength,
        attemptsLeft = session.attemptsLeft,
        isEnabledProgressIndicator = isEnabledProgressIndicator,
        nextAttemptAvailableTime = session.nextAvailableFrom,
        nextSessionType = nextSessionType
    )

    is PhoneCall.State.Error -> PhoneCallUiState.Content(
        confirmCode = confirmCode,
        codeLength = session.codeLength,
        attemptsLeft = session.attemptsLeft,
        isEnabledProgressIndicator = isEnabledProgressIndicator,
        nextAttemptAvailableTime = session.nextAvailableFrom,
        nextSessionType = nextSessionType,
        errorMessage = resourceMapper.map(failure, session.attemptsLeft)
    )
}

/**
 * Only the velocity-check failure gets fixed string resources. Every other failure falls through
 * to the generic technical-error branch below.
 */
private fun handleInitialError(
    failure: Failure,
    resourceMapper: ResourceMapper,
    context: Context,
    onBack: () -> Unit,
    onReload: () -> Unit
): PhoneCallUiState.InitialError {

    // Velocity check failure: the action leads back instead of reloading
    if (failure is RulesViolationFailure.VelocityCheckFailure) {
        // This branch alone fills in a title, and it binds the action to onBack, so retrying is
        // not offered.
        return PhoneCallUiState.InitialError(
            title = context.getString(R.string.two_fa_error_velocity_check_title),
            description = context.getString(R.string.two_fa_error_velocity_check_descritpion),
            actionText = context.getString(R.string.two_fa_error_velocity_check_action),
            onAction = onBack
        )
    }

    // Here the title is null and the description comes from resourceMapper.map(failure) with no
    // attempts count, unlike the Error branch. The action retries through onReload.
    return PhoneCallUiState.InitialError(
        title = null,
        description = resourceMapper.map(failure),
        actionText = context.getString(R.string.two_fa_technical_error_action),
        onAction = onReload
    )
}
