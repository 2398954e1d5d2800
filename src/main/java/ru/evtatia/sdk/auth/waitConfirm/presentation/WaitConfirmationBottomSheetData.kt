/*
 * Carries the estimated time that seeds the sheet's initial state.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import org.threeten.bp.OffsetDateTime

public data class WaitConfirmationBottomSheetData(
    val estimation: OffsetDateTime
)
