package ru.evtatia.sdk.auth.api.passwordRecovery.method

/** The answer to choosing the account of a password recovery: success or the process error. */
sealed class PasswordRecoveryChooseAccountResponse
