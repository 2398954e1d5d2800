package ru.evtatia.sdk.kassa.payments.userAuth

/** User-auth repository the host's component hands to the user-auth view model. */
interface UserAuthRepository
