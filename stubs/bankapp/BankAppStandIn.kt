/*
 * Stand-in for the device-side authorizers the spay SDK's payment view model takes (`AuthHandler`,
 * `BankAuthenticator`, `BiometricAuthenticator`): the bank's app on the device and the device's biometrics, which
 * can't be had here. Their interfaces have no members (nothing of them is called); these plain objects let the
 * payment view model be made. The user's authorization itself goes to the payment server (stubs/payment).
 */
package spay.payment

/** The bank's app, which starts and runs the user's authorization. */
internal object BankAppStandIn : AuthHandler, BankAuthenticator

/** The device's biometrics. */
internal object BiometricsStandIn : BiometricAuthenticator
