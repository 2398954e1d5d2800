package ru.evtatia.sdk.auth.api.registrationV2.api.model

import com.fasterxml.jackson.annotation.JsonProperty

/** A registration process as the server sends it; its [step] names the concrete class. */
abstract class RegistrationProcessBase {
    abstract val id: String
    abstract val addToBackStack: Boolean
    abstract val step: Step
}

/** A process at a step that carries nothing beyond the step (confirmations, e-mail, password). */
data class RegistrationProcessStep(
    @JsonProperty("id") override val id: String,
    @JsonProperty("addToBackStack") override val addToBackStack: Boolean,
    @JsonProperty("step") override val step: Step,
) : RegistrationProcessBase()

enum class Step {
    SET_PHONE,
    CONFIRM_PHONE,
    SET_EMAIL,
    CONFIRM_EMAIL,
    SET_PASSWORD,
    SUCCESS
}

data class PrefilledPhone(
    @JsonProperty("phone") val phone: String,
)

/** The result of binding a social account at the end of a registration (sent only for a LOGIN_OAUTH start). */
abstract class BindSocialAccountResultBase

typealias CountryCallingCode = ru.evtatia.sdk.auth.api.model.CountryCallingCode

typealias OauthServiceProvider = ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
