package ru.evtatia.sdk.auth.email.enter.presentation

/**
 * An interface that represents the state of the email enter screen.
 */
internal sealed interface EmailEnterUiState {

    /**
     * A data class that represents the content of the email enter screen.
     *
     * @property isProgress A boolean flag indicating whether the screen is in progress.
     * @property email The email entered by the user.
     * @property emailIsValid A boolean flag indicating whether the email is valid.
     * @property offersIsChecked A boolean flag indicating whether the terms of use offer is checked.
     * @property error The error message, if any.
     */
    data class Content(
        val isProgress: Boolean,
        val email: String = "",
        val emailIsValid: Boolean = false,
        val offersIsChecked: Boolean = false,
        val error: String? = null,
    ) : EmailEnterUiState
}
