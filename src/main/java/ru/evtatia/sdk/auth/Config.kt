package ru.evtatia.sdk.auth

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** What the host app passes to the auth flow: who it is, which process to run and how the screens read. */
data class Config(
    val origin: Origin,
    val clientId: String,
    val baseHost: String,
    val processType: ProcessType,
    val productType: ProductType,
    val supportEmail: String,
    val supportHelpUrl: String,
    val supportPhone: String,
    val remoteConfig: RemoteConfig?,
    val scopes: List<String>,
    val accessToken: String? = null,
    val showServices: Boolean = true,
    val showNewAccountInformer: Boolean = false,
    val enableAutoEnrollment: Boolean = false,
    val identificationAccessible: Boolean = false,
    val emailFillingReason: EmailFillingReason? = null,
    val availableSocialAccounts: List<OauthServiceProvider>? = null,
    val partnerCardsSdkVersion: String? = null,
) {
    /**
     * The only origin a config can name.
     */
    enum class Origin { WALLET }

    /**
     * The auth process the flow runs for the host app.
     */
    enum class ProcessType { REGISTRATION, ENROLLMENT, LOGIN_SBER, EMAIL }

    /**
     * Passed on to the screens, among them the password creation screen.
     */
    enum class ProductType { DEFAULT, WEBBANKIR }

    /**
     * Why the flow asks for an e-mail, when it asks for one.
     */
    enum class EmailFillingReason { UPGRADE_STATUS, STATEMENTS }
}
