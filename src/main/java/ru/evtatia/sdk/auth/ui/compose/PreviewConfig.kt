/*
 * Defines fixed, top-level configuration, account, user-profile, application-scope and palette
 * values for the auth UI. Two RemoteConfig objects feed two Config objects that differ in process
 * type, product type and remote texts. Three Account lists of increasing size are built from
 * private Account values. One UserAccount and one ApplicationInfo are assembled from private
 * building blocks. A Palette overrides only the light theme colors.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.account.model.AvatarInfo
import ru.evtatia.sdk.auth.api.account.model.DisplayNameInfo
import ru.evtatia.sdk.auth.api.account.model.EmailInfo
import ru.evtatia.sdk.auth.api.account.model.Language
import ru.evtatia.sdk.auth.api.account.model.LanguageInfo
import ru.evtatia.sdk.auth.api.account.model.PasswordInfo
import ru.evtatia.sdk.auth.api.account.model.PhoneInfo
import ru.evtatia.sdk.auth.api.account.model.Service
import ru.evtatia.sdk.auth.api.account.model.ServiceType
import ru.evtatia.sdk.auth.api.account.model.SocialAccount
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.model.Scope
import ru.evtatia.sdk.auth.baseHost
import ru.evtatia.sdk.guiCompose.theme.Palette
import ru.evtatia.sdk.guiCompose.theme.ThemeColors
import ru.evtatia.sdk.guiCompose.theme.YooColors
import ru.evtatia.sdk.guiCompose.theme.colors.ButtonColors
import ru.evtatia.sdk.guiCompose.theme.colors.IconColors

/**
 * The host in these links comes from the package-level baseHost, read once when this value is
 * initialized, not from the "host" passed to the Config objects below; only
 * fullTermsOfServiceAgreementWebbankir reads this string.
 */
private val legalHtmlWebbankir = "Немного юридической информации: <br><br> Для выпуска карты необходимо открыть кошелёк DemoPay или использовать существующий — он будет привязан к сервису «<a href=\"https://${baseHost}/page?id=522990\">Электронный кошелёк NorthCard</a>». Для этого вы даёте согласие на передачу данных между NorthCard и DemoPay — <a href=\"https://${baseHost}/page?id=523600\"> подробнее про данные </a> <br><br> Продолжая, вы соглашаетесь с условиями обработки персональных данных из <a href=\"https://${baseHost}/page?id=527708\"> Политики конфиденциальности </a>"

val remoteConfigWebbankir = RemoteConfig(
    termsOfServiceWithPrivacyPolicy = "Нажимая кнопку, я подтверждаю осведомлённость и согласие <a href=\"https://^1/legal\"> со всеми юридическими условиями DemoPay </a> и <a href=\"https://^1/page\\?id=522990\"> правилами использования сервиса «Электронный кошелёк NorthCard» </a>",
    termsOfServiceWithoutPrivacyPolicy = "Нажимая кнопку, я подтверждаю осведомлённость и согласие <a href=\"https://^1/legal\"> со всеми юридическими условиями DemoPay </a> и <a href=\"https://^1/page\\?id=522990\"> правилами использования сервиса «Электронный кошелёк NorthCard» </a>",
    outerTitleInputCode = "Введите код \nиз письма",
    statementInputCode = "Это необходимо, чтобы открыть кошелёк DemoPay и выпустить карту NorthCard — у них единый баланс",
    titleInputCode = "Код из письма",
    labelAdvertisingAgreement = "Даю <a href=\"https://%s/page?id=524358\"> согласие на получение</a> рекламных писем и специальных предложений",
    labelAlternativeEmail = "Другая почта",
    labelOfferPhone = "Для карты нужен кошелёк DemoPay",
    labelOfferPhoneDescription = "Чтобы получить карту NorthCard, войдите в свой кошелёк или создайте новый. У кошелька и карты будет единый баланс.",
    labelRulesPhoneSpb = "Для привязанного кошелька будут действовать <a href=\"https://%s/page?id=522990\"> правила использования сервиса «Электронный кошелёк NorthCard» </a>",
    statementInputPassword = "Введите пароль от\u00a0DemoPay",
    termsOfServiceAgreementWebbankir = "Карта NorthCard и\u00a0кошелёк DemoPay",
    fullTermsOfServiceAgreementWebbankir = legalHtmlWebbankir,
    nextButtonText = "Дальше",
)

/**
 * Only the two terms texts are given, both empty, so every other field keeps whatever default
 * RemoteConfig declares.
 */
val remoteConfigDefault = RemoteConfig(
    termsOfServiceWithPrivacyPolicy = "",
    termsOfServiceWithoutPrivacyPolicy = ""
)

/**
 * This differs from previewConfigDefault only in processType (ENROLLMENT instead of REGISTRATION),
 * productType and remoteConfig. Client id and support contacts are empty, and no scopes are
 * requested.
 */
val previewConfigWebbankir = Config(
    origin = Config.Origin.WALLET,
    clientId = "",
    baseHost = "host",
    processType = Config.ProcessType.ENROLLMENT,
    productType = Config.ProductType.WEBBANKIR,
    supportEmail = "",
    supportHelpUrl = "",
    supportPhone = "",
    remoteConfig = remoteConfigWebbankir,
    scopes = emptyList()
)

val previewConfigDefault = Config(
    origin = Config.Origin.WALLET,
    clientId = "",
    baseHost = "host",
    processType = Config.ProcessType.REGISTRATION,
    productType = Config.ProductType.DEFAULT,
    supportEmail = "",
    supportHelpUrl = "",
    supportPhone = "",
    remoteConfig = remoteConfigDefault,
    scopes = emptyList()
)

/**
 * walletServicesSecond has the same content but is a separate list, so each of the two accounts
 * below gets its own services list.
 */
private val walletServices = listOf(
    Service(ServiceType.WALLET, "", "https://random.imagecdn.app/100/100"),
    Service(ServiceType.WALLET, "", "https://random.imagecdn.app/100/100")
)

private val walletServicesSecond = listOf(
    Service(ServiceType.WALLET, "", "https://random.imagecdn.app/100/100"),
    Service(ServiceType.WALLET, "", "https://random.imagecdn.app/100/100")
)

/**
 * Account arguments are positional, so their order must follow the Account constructor; the fifth
 * argument carries the services list.
 */
private val account = Account(
    "uid1",
    "user1@example.com",
    "https://random.imagecdn.app/200/200", null, walletServices
)

/**
 * Two accounts, each with two WALLET services.
 */
val accounts = listOf(
    account,
    Account(
        "uid2",
        "user2@example.com",
        "https://random.imagecdn.app/200/200", null, walletServicesSecond
    )
)

/**
 * This reuses uid1 and the same e-mail as account but has an empty services list. It is therefore
 * a different object for accountsMax.
 */
private val account1 = Account(
    "uid1",
    "user1@example.com",
    "https://random.imagecdn.app/200/200", null, emptyList()
)

/**
 * Here the third argument, an image URL in account1, is null, and so it is in account2 through
 * account9.
 */
private val account2 = Account(
    "uid2",
    "user2@example.com",
    null, null, emptyList()
)

private val account3 = Account(
    "uid3",
    "user3@example.com",
    null, null, emptyList()
)
private val account4 = Account(
    "uid4",
    "user4@example.com",
    null, null, emptyList()
)
private val account5 = Account(
    "uid5",
    "user5@example.com",
    null, null, emptyList()
)
private val account6 = Account(
    "uid6",
    "user6@example.com",
    null, null, emptyList()
)

private val account7 = Account(
    "uid7",
    "user7@example.com",
    null, null, emptyList()
)
private val account8 = Account(
    "uid8",
    "user8@example.com",
    null, null, emptyList()
)
private val account9 = Account(
    "uid9",
    "user9@example.com",
    null, null, emptyList()
)

/**
 * Ten accounts, uid1 to uid10, in order; only the first has a non-null third argument, and none
 * has services.
 */
val accountsMax = listOf(
    account1,
    account2,
    account3,
    account4,
    account5,
    account6,
    account7,
    account8,
    account9,
    Account(
        "uid10",
        "user10@example.com",
        null, null, emptyList()
    )
)

private val emailInfo = EmailInfo("email title", true)
private val phoneInfo = PhoneInfo("phone title", true)
private val displayNameInfo = DisplayNameInfo("displayName title", true)
private val passwordInfo = PasswordInfo(true)
private val avatarInfo = AvatarInfo("https://random.imagecdn.app/200/200")
private val languageInfo = LanguageInfo(Language.RU, true)
private val titleServices = listOf(
    Service(
        ServiceType.WALLET, "service title", "http://demopay.example/logo"
    )
)
/**
 * The explicit type is needed because emptyList() has no other context here to infer its element
 * type from.
 */
private val socialAccounts: List<SocialAccount> = emptyList()

/**
 * UserAccount takes its arguments positionally, so swapping two info objects of different types
 * fails to compile, but the order still has to match the constructor.
 */
val userAccount = UserAccount(
    "uid",
    emailInfo,
    phoneInfo,
    displayNameInfo,
    passwordInfo,
    avatarInfo,
    languageInfo,
    titleServices,
    socialAccounts
)

private val scope1 = Scope("id1", listOf("title11", "title12"))
private val scope2 = Scope("id2", listOf("title21", "title22"))

/**
 * Two scopes with two titles each, giving four titles in total.
 */
val applicationInfo = ApplicationInfo("title1", listOf(scope1, scope2))

/**
 * run builds the palette in one expression; the Palette on its last line becomes the value.
 */
val webbankirPalette: Palette = run {
    // copy replaces only the theme group of the default light colors and keeps the other groups.
    // ThemeColors is built fresh here, so any theme field not named takes the ThemeColors default
    // rather than the value in defaultColorsLight.theme.
    val colorsLight = YooColors.defaultColorsLight.copy(
        theme = ThemeColors(
            tint = Color(0xffFED31A),
            contralabel = Color(0xffF7F7F7),
            primaryDefault = Color(0xffFFFFFF),
            border = Color(0xffFED31A),
            buttonPrimary = ButtonColors(
                default = Color(0xffFED31A),
                onFocused = Color(0xff1D2331),
                pressed = Color(0xff1D2331),
                tint = Color(0xff4D92E3)
            ),
            icon = IconColors(
                thumbTint = Color(0xffFED31A),
                backgroundPrimary = Color(0xff4D92E3),
                tintInvariableLight = Color(0xff1D2331),
                textLinkHover = Color(0xff1D2331),
            )
        ),
    )
    // The dark colors are passed through unchanged, so the overrides above apply only in the light
    // scheme.
    Palette(
        colorsLight = colorsLight,
        colorsDark = YooColors.defaultColorsDark
    )
}
