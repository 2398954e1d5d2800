/*
 * Jackson-mapped registration request identifier that pairs the overridden request type with an
 * API origin.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationRequestIdentifier(
    @JsonProperty("type") override val type: Type,
    @JsonProperty("origin") val origin: ApiOrigin,
) : RegistrationRequestBase()
