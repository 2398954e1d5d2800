package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.ui.tooling.preview.Preview

/** The preview an auth sheet is drawn in. */
@Preview
annotation class AppPreview
