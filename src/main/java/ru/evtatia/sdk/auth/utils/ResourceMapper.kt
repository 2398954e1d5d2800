/*
 * Each method resolves text through the context's string resources: map inspects only the error
 * inside a FeatureFailure, mapServiceProviderToStringName also supplies the provider name put into
 * the unbound message, and resetProcessDialog groups process types into three texts.
 */
package ru.evtatia.sdk.auth.utils

import android.content.Context
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.ErrorContactTechnicalSupport
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPasswordOrAccount
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError

/** Turns the auth failures, services and processes into the texts the screens show. */
class ResourceMapper(private val context: Context) {

    fun map(failure: Failure): String {
        // Any other Failure gives a null error and so falls to the default text.
        val error = (failure as? FeatureFailure)?.error
        // Only ErrorPasswordRequirementsViolated shows the server's own title; ProcessExpired
        // reuses the reset dialog title; each other listed error has its own resource.
        return when (error) {
            is ErrorPasswordRequirementsViolated -> error.title
            is ErrorInvalidPassword -> context.getString(R.string.auth_error_invalid_password)
            is ErrorInvalidPasswordOrAccount -> context.getString(R.string.auth_error_invalid_password_or_account)
            is ErrorAccountNotFound -> context.getString(R.string.auth_error_account_not_found)
            is ErrorContactTechnicalSupport -> context.getString(R.string.auth_error_contact_support)
            is ErrorProcessingRequest -> context.getString(R.string.auth_error_processing_request)
            is RegistrationProcessError.ProcessExpired -> context.getString(R.string.auth_reset_process_dialog_title)
            else -> context.getString(R.string.auth_default_error)
        }
    }

    /**
     * The when covers every provider with no else, so adding a provider stops compilation until a
     * string is chosen here.
     */
    fun mapServiceProviderToStringName(provider: OauthServiceProvider): String = context.getString(
        when (provider) {
            OauthServiceProvider.SBER -> R.string.auth_social_account_sber
            OauthServiceProvider.ESIA -> R.string.auth_social_account_esia
            OauthServiceProvider.VK -> R.string.auth_social_account_vk
        }
    )

    /**
     * The provider's display name is formatted into the unbound message, for VK the
     * auth_social_account_vk string.
     */
    fun mapUnboundMessage(provider: OauthServiceProvider): String =
        context.getString(R.string.auth_social_account_unbound_message, mapServiceProviderToStringName(provider))

    /**
     * REGISTRATION and ENROLLMENT share one text, the three CHANGE types another, and any other
     * type, including ones added later, the generic one.
     */
    fun resetProcessDialog(processType: ProcessType): String = context.getString(
        when (processType) {
            ProcessType.REGISTRATION, ProcessType.ENROLLMENT -> R.string.auth_reset_process_dialog_text_registration
            ProcessType.CHANGE_EMAIL, ProcessType.CHANGE_PASSWORD, ProcessType.CHANGE_PHONE ->
                R.string.auth_reset_process_dialog_text_change
            else -> R.string.auth_reset_process_dialog_text
        }
    )
}
