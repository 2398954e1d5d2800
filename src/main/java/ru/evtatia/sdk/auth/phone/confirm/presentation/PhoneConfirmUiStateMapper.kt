package ru.evtatia.sdk.auth.phone.confirm.presentation

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.auth.utils.ResourceMapper

/**
 * Maps [PhoneConfirm.State] to [PhoneConfirmUiState].
 *
 * @receiver domain state
 * @param resourceMapper mapper for failures to localized texts
 * @param phone phone number for confirmation
 * @param codeLength expected length of confirmation code
 * @param nextAvailableFrom earliest time the code can be requested again
 * @return corresponding [PhoneConfirmUiState]
 */
fun PhoneConfirm.State.mapToUiState(
    resourceMapper: ResourceMapper,
    phone: String?,
    codeLength: Int,
    nextAvailableFrom: OffsetDateTime
): PhoneConfirmUiState = when (this) {
    is PhoneConfirm.State.Progress -> PhoneConfirmUiState.Content(
        confirmCode = confirmCode,
        phone = phone,
        codeLength = codeLength,
        nextAvailableFrom = nextAvailableFrom,
        isProgress = true
    )

    is PhoneConfirm.State.Content -> PhoneConfirmUiState.Content(
        confirmCode = confirmCode,
        phone = phone,
        codeLength = codeLength,
        nextAvailableFrom = nextAvailableFrom,
        isProgress = false,
        failure = error?.let { resourceMapper.map(it) }
    )
}
