package ru.evtatia.sdk.auth.passport.presentation.item

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** A sign-in service in the profile's list: its name, logo and tag (linked or not). */
internal data class SocialAccountListItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @StringRes val tag: Int,
    val oauthService: OauthServiceProvider,
    val oauthServiceLinked: Boolean
)
