package ru.evtatia.sdk.auth.api

/** The kind of auth process a screen runs in (analytics, expiry dialogs and the next step depend on it). */
enum class ProcessType {
    REGISTRATION,
    ENROLLMENT,
    PASSWORD_RECOVERY,
    LOGIN_SBER,
    EMAIL,
    CHANGE_EMAIL,
    CHANGE_PASSWORD,
    CHANGE_PHONE
}
