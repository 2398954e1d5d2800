/*
 * Jackson-bound response holding only the registration process state, mapped from the JSON
 * "process" property.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.method

import com.fasterxml.jackson.annotation.JsonProperty

import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessBase

public data class RegistrationPhoneSetResponse(
    @JsonProperty("process")
    val process: RegistrationProcessBase
)
