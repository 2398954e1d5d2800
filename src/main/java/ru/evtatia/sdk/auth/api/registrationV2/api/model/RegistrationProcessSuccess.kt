/*
 * Jackson-mapped success result of a registration process, sharing id, step and back-stack flag
 * with other process results and adding an access token.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * bindSocialAccountResult defaults to null, so a response without that key leaves it null.
 */
data class RegistrationProcessSuccess(
    @JsonProperty("id") override val id: String,
    @JsonProperty("addToBackStack") override val addToBackStack: Boolean,
    @JsonProperty("step") override val step: Step,
    @JsonProperty("accessToken") val accessToken: String,
    @JsonProperty("bindSocialAccountResult") val bindSocialAccountResult: BindSocialAccountResultBase? = null,
) : RegistrationProcessBase()
