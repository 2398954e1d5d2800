/*
 * Jackson-mapped registration request that carries the id of an existing OAuth login process.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationRequestLoginOauth(
    @JsonProperty("type") override val type: Type,
    @JsonProperty("loginOauthProcessId") val loginOauthProcessId: String,
) : RegistrationRequestBase()
