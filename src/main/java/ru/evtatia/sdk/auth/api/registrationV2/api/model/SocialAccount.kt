/*
 * Jackson-mapped social account naming its OAuth provider, with a title left null when absent.
 */
package ru.evtatia.sdk.auth.api.registrationV2.api.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SocialAccount(
    @JsonProperty("service") val service: OauthServiceProvider,
    @JsonProperty("title") val title: String? = null,
)
