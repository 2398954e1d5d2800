package ru.evtatia.sdk.auth.api.auxAuthorization.model

import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.ApplicationInfo

/** A permission an auxiliary token is asked for, by its [id]. */
data class AuxTokenScope(val id: String)

/** What an application ([authCenterClientId]) asks an auxiliary token for. */
data class AuxAuthorizationRequest(val authCenterClientId: String, val scopes: List<AuxTokenScope>)

/** The signed-in [account] and the [applicationInfo] of the application that asks for access. */
data class AuxAuthorizationInfo(val account: UserAccount, val applicationInfo: ApplicationInfo)

/** An auxiliary token issued to the application. */
data class AuxToken(val token: String)
