/*
 * Builds the Gson for the auth API's JSON, turning several abstract answer types into a concrete
 * class chosen from one field of the object before normal reflective reading. Error answers are
 * told apart by the presence of an error member. Process errors and OAuth parameters are chosen by
 * a type name looked up in the two maps below, and registration steps by step name. Requests are
 * written with their runtime class so subclass fields are included, and LocalDateTime is read from
 * its ISO text. A missing field or a type name absent from its map throws during parsing.
 */
package ru.evtatia.sdk.auth.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer
import org.threeten.bp.LocalDateTime
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.VkOauthCodeParameters
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsErrorResponse
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsResponse
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsSuccessResponse
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPasswordOrAccount
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.api.passwordRecovery.deserializer.ChooseAccountDeserializer
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessBase
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessSetPhone
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessStep
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessSuccess
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestBase
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Step

/** The JSON of the auth API (Retrofit's Gson converter): the sealed answers are read by their `type`, `step` or `error`. */
val authGson: Gson = GsonBuilder()
    .registerTypeAdapter(PasswordRecoveryChooseAccountResponse::class.java, ChooseAccountDeserializer())
    .registerTypeAdapter(EnrollmentAcceptTermsResponse::class.java, JsonDeserializer { json, _, context ->
        val type = if (json.asJsonObject.has("error")) {
            // has is true whatever the value, so even a null error member selects the error class.
            EnrollmentAcceptTermsErrorResponse::class.java
        } else {
            EnrollmentAcceptTermsSuccessResponse::class.java
        }
        // The adapter is registered for the base type only, so deserializing with the concrete
        // subclass uses Gson's reflective reading and does not call this lambda again.
        context.deserialize<EnrollmentAcceptTermsResponse>(json, type)
    })
    .registerTypeAdapter(ProcessError::class.java, JsonDeserializer { json, _, context ->
        context.deserialize<ProcessError>(json, processErrors.getValue(json.asJsonObject.get("type").asString))
    })
    .registerTypeAdapter(RegistrationProcessBase::class.java, JsonDeserializer { json, _, context ->
        val type = when (json.asJsonObject.get("step").asString) {
            // Compared with enum names, so "SET_PHONE" and "SUCCESS" get their own classes; any
            // other step, known or not, gets the generic step class.
            Step.SET_PHONE.name -> RegistrationProcessSetPhone::class.java
            Step.SUCCESS.name -> RegistrationProcessSuccess::class.java
            else -> RegistrationProcessStep::class.java
        }
        context.deserialize<RegistrationProcessBase>(json, type)
    })
    .registerTypeAdapter(RegistrationRequestBase::class.java, JsonSerializer<RegistrationRequestBase> { src, _, context ->
        context.serialize(src, src.javaClass)
    })
    .registerTypeAdapter(OauthCodeParameters::class.java, JsonDeserializer { json, _, context ->
        context.deserialize<OauthCodeParameters>(json, oauthCodeParameters.getValue(json.asJsonObject.get("type").asString))
    })
    .registerTypeAdapter(LocalDateTime::class.java, JsonDeserializer { json, _, _ -> LocalDateTime.parse(json.asString) })
    .create()

/**
 * Read only inside the deserializers at parse time, after all of the file's properties are set,
 * even though it is declared after authGson. Keys must match the type text exactly, case included.
 */
private val oauthCodeParameters = mapOf(
    "Sber" to SberOauthCodeParameters::class.java,
    "Esia" to EsiaOauthCodeParameters::class.java,
    "Vk" to VkOauthCodeParameters::class.java
)

/**
 * Eight type names, each mapped to its error class; "ProcessExpired" maps to a class nested in
 * RegistrationProcessError.
 */
private val processErrors = mapOf(
    "ProcessingRequest" to ErrorProcessingRequest::class.java,
    "OauthAccountNotConnected" to ErrorOauthAccountNotConnected::class.java,
    "AccountNotFound" to ErrorAccountNotFound::class.java,
    "ContactTechnicalSupport" to ErrorContactTechnicalSupport::class.java,
    "InvalidPassword" to ErrorInvalidPassword::class.java,
    "InvalidPasswordOrAccount" to ErrorInvalidPasswordOrAccount::class.java,
    "PasswordRequirementsViolated" to ErrorPasswordRequirementsViolated::class.java,
    "ProcessExpired" to RegistrationProcessError.ProcessExpired::class.java,
)
