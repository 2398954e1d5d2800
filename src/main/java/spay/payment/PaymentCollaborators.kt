package spay.payment

/** The payment screen's navigation. */
internal interface Router

/** Starts the user's authorization in the bank. */
internal interface AuthHandler

/** Authorizes the user through the bank's app. */
internal interface BankAuthenticator

/** Authorizes the user with the device's biometrics. */
internal interface BiometricAuthenticator

/** Asks the server for a one-time password. */
internal interface CreateOtpCodeUseCase

/** The SDK's strings and resources. */
internal interface ResourceManager

/** The host app's name. */
internal interface AppNameUtil
