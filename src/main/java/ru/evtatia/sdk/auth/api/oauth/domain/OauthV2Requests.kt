/*
 * Jackson request and response bodies for OAuth v2. Each holds a single string field whose JSON
 * key matches the property name.
 */
package ru.evtatia.sdk.auth.api.oauth.domain

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateProcessRequestApi(
    @JsonProperty("clientId")
    val clientId: String
)

data class CreateProcessResponseApi(
    @JsonProperty("processId")
    val processId: String
)

data class CreateAuthorizationCodeRequestApi(
    @JsonProperty("processId")
    val processId: String
)
