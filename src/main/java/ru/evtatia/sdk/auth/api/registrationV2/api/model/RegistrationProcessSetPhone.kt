/*
 * Jackson-mapped registration step that asks for a phone number. It carries the shared id,
 * back-stack flag and step, plus the offered calling codes.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationProcessSetPhone(
    @JsonProperty("id") override val id: String,
    @JsonProperty("addToBackStack") override val addToBackStack: Boolean,
    @JsonProperty("step") override val step: Step,
    @JsonProperty("countryCallingCodes") val countryCallingCodes: List<CountryCallingCode>,
    @JsonProperty("prefilledPhone") val prefilledPhone: PrefilledPhone? = null,
) : RegistrationProcessBase()
