/*
 * Converts the domain EmailConfirm.State into the screen's Content state and adds the email and
 * resend time the caller passes in. Each of the three states fixes the two flags: Invalid disables
 * confirm, Progress disables confirm and turns on progress, and Valid enables confirm.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.toFailure
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.utils.ResourceMapper

internal fun EmailConfirm.State.mapToUiState(
    resourceMapper: ResourceMapper,
    email: String,
    nextAvailableFrom: OffsetDateTime
): EmailConfirmUiState.Content {
    // Progress always drops the error. Invalid and Valid turn a present error into display text
    // through toFailure and ResourceMapper, and a null error leaves failure null.
    return when (this) {
        is EmailConfirm.State.Invalid -> EmailConfirmUiState.Content(
            confirmCode = code,
            email = email,
            nextAvailableFrom = nextAvailableFrom,
            isConfirmEnabled = false,
            isProgress = false,
            offersIsChecked = offersIsChecked,
            failure = error?.let { resourceMapper.map(it.toFailure()) }
        )

        is EmailConfirm.State.Progress -> EmailConfirmUiState.Content(
            confirmCode = code,
            email = email,
            nextAvailableFrom = nextAvailableFrom,
            isConfirmEnabled = false,
            isProgress = true,
            offersIsChecked = offersIsChecked,
            failure = null
        )

        is EmailConfirm.State.Valid -> EmailConfirmUiState.Content(
            confirmCode = code,
            email = email,
            nextAvailableFrom = nextAvailableFrom,
            isConfirmEnabled = true,
            isProgress = false,
            offersIsChecked = offersIsChecked,
            failure = error?.let { resourceMapper.map(it.toFailure()) }
        )
    }
}
