package ru.evtatia.sdk.auth.api.oauth.domain

/** The status of an authorization code as the server sends it. */
enum class StatusApi {
    WAITING,
    SUCCESS,
    FAILED,
    EXCHANGE
}

enum class Status {
    WAITING,
    SUCCESS,
    FAILED,
    EXCHANGE
}
