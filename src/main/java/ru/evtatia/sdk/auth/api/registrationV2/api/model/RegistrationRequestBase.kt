package ru.evtatia.sdk.auth.api.registrationV2.api.model

/** What a registration starts from; [type] names the concrete request. */
abstract class RegistrationRequestBase {
    abstract val type: Type
}

enum class Type {
    IDENTIFIER,
    LOGIN_OAUTH
}

/** The service a registration comes from. */
enum class ApiOrigin {
    WALLET
}
