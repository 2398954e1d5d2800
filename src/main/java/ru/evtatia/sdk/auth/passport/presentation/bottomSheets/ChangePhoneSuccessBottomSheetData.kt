/*
 * Holds the phone number that the phone-change success sheet puts into its title.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

internal data class ChangePhoneSuccessBottomSheetData(
    val phone: String
)
