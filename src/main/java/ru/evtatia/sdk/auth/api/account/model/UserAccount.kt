/*
 * Models the account returned by the account service. Most per-field info objects pair a display
 * value with a modifiable flag that says whether the user may change that field.
 */
package ru.evtatia.sdk.auth.api.account.model

/** The signed-in user's account as the account service returns it. */
data class UserAccount(
    val uid: String,
    val email: EmailInfo,
    val phone: PhoneInfo,
    val displayName: DisplayNameInfo,
    val password: PasswordInfo,
    val avatar: AvatarInfo,
    val language: LanguageInfo,
    val services: List<Service>,
    val socialAccounts: List<SocialAccount>
)

data class EmailInfo(val title: String?, val modifiable: Boolean)

data class PhoneInfo(val title: String?, val modifiable: Boolean)

data class DisplayNameInfo(val title: String?, val modifiable: Boolean)

data class PasswordInfo(val modifiable: Boolean)

data class AvatarInfo(val url: String?)

data class LanguageInfo(val language: Language, val modifiable: Boolean)

/**
 * Only RU and EN are defined, so the server's language value must match one of these names.
 */
enum class Language {
    RU,
    EN
}
