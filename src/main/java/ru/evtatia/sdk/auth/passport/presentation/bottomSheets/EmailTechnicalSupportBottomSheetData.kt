package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

/** What the support sheet explains before the user writes to support. */
data class EmailTechnicalSupportBottomSheetData(val explanationText: String)
