/*
 * Builds the profile's social account rows. Each provider in the host's list gets a title string
 * and a logo, and it is marked linked when the account's social accounts include that provider.
 * The rows follow the order of availableSocialAccounts, and a null list gives no rows.
 */
package ru.evtatia.sdk.auth.passport.presentation.item

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.model.SocialAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The profile's list of the sign-in services the host offers, each linked if the account has its social account. */
internal object SocialAccountResourceManager {

    /**
     * For example, available [SBER, VK] with social accounts holding only VK gives two rows: SBER
     * with the link tag and VK with the linked tag; an account for a provider that is not offered
     * is not listed.
     */
    fun createList(
        socialAccounts: List<SocialAccount>,
        availableSocialAccounts: List<OauthServiceProvider>?
    ): List<SocialAccountListItem> = availableSocialAccounts.orEmpty().map { provider ->
        val linked = socialAccounts.any { it.provider == provider }
        SocialAccountListItem(
            title = when (provider) {
                // The when is an expression with no else, so a new OauthServiceProvider value will
                // not compile until it has a title and an icon here.
                OauthServiceProvider.SBER -> R.string.auth_social_account_sber
                OauthServiceProvider.ESIA -> R.string.auth_social_account_esia
                OauthServiceProvider.VK -> R.string.auth_social_account_vk
            },
            icon = when (provider) {
                OauthServiceProvider.SBER -> R.drawable.ic_sber_logo
                OauthServiceProvider.ESIA -> R.drawable.ic_esia_logo
                OauthServiceProvider.VK -> R.drawable.ic_vk_logo
            },
            tag = if (linked) R.string.auth_passport_profile_social_account_linked else R.string.auth_passport_profile_social_account_link,
            oauthService = provider,
            oauthServiceLinked = linked
        )
    }
}
