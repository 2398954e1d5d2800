package ru.evtatia.sdk.kassa.payments.secure

/** Secure storage the host's component hands to the user-auth view model. */
interface SecureStorage
