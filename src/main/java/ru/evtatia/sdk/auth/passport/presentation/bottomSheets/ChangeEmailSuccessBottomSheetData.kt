/*
 * Carries the inputs that choose the success sheet's title and body text.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

internal data class ChangeEmailSuccessBottomSheetData(
    val email: String?,
    val userHadEmail: Boolean,
    val marketingAccepted: Boolean
)
