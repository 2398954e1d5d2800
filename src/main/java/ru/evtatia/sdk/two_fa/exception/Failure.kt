package ru.evtatia.sdk.two_fa.exception

/** Why a call to the second-factor server failed. */
sealed class Failure : Exception()

/** The server could not be reached. */
data object NetworkConnectionFailure : Failure()

/** The server answered with an error the screens have no own text for. */
data class TechnicalFailure(override val message: String?) : Failure()

/** The server refused by its rules. */
sealed class RulesViolationFailure : Failure() {
    /** Too many codes asked for in a short time. */
    data object VelocityCheckFailure : RulesViolationFailure()

    /** The code's session has expired. */
    data object ActiveSessionIsExpiredFailure : RulesViolationFailure()

    /** Every try at the code has been used. */
    data object NoAttemptsLeftFailure : RulesViolationFailure()

    /** A wrong code. */
    data object InvalidSecretFailure : RulesViolationFailure()
}
