package ru.evtatia.sdk.auth.qrAuth.info.presentation

/** The QR sign-in confirmation screen: loading, the device's [Content.info] to accept, or the failure of loading it or of accepting. */
sealed interface QrAuthInfoUiState {

    data object Progress : QrAuthInfoUiState

    data class Content(val info: String) : QrAuthInfoUiState

    data class ErrorInfo(val failure: String) : QrAuthInfoUiState

    data class ErrorAccept(val failure: String) : QrAuthInfoUiState
}
