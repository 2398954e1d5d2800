/*
 * Holds the authorization code result: a status, plus a code and validUntil, either of which may
 * be null.
 */
package ru.evtatia.sdk.auth.api.oauth.domain

import com.fasterxml.jackson.annotation.JsonProperty
import org.threeten.bp.LocalDateTime

data class CreateAuthorizationCodeResponse(
    @JsonProperty("status")
    val status: Status,
    @JsonProperty("code")
    val code: String?,
    @JsonProperty("validUntil")
    val validUntil: LocalDateTime?
)
