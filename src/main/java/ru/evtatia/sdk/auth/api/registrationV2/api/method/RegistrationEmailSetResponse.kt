/*
 * Jackson-bound response whose single field holds the registration process state read from the
 * JSON "process" property.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.method

import com.fasterxml.jackson.annotation.JsonProperty

import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessBase

public data class RegistrationEmailSetResponse(
    @JsonProperty("process")
    val process: RegistrationProcessBase
)
