/*
 * Jackson-mapped description of a service, pairing its origin type with a display title and logo
 * URL.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Service(
    @JsonProperty("type") val type: ApiOrigin,
    @JsonProperty("title") val title: String,
    @JsonProperty("logoUrl") val logoUrl: String,
)
