package ru.evtatia.sdk.auth.qrAuth.success.presentation

import androidx.compose.ui.tooling.preview.PreviewLightDark

/** The previews a QR sign-in screen is drawn in: light and dark. */
@PreviewLightDark
annotation class CombinedPreview
