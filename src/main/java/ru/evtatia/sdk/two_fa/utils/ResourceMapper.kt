/*
 * Turns failures into user-facing error strings from the Context's resources. The public map
 * handles network failures and falls back to a default text, and it forwards rule violations to a
 * private overload. Only that overload uses attemptsLeft.
 */
package ru.evtatia.sdk.two_fa.utils

import android.content.Context

import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.exception.Failure
import ru.evtatia.sdk.two_fa.exception.NetworkConnectionFailure
import ru.evtatia.sdk.two_fa.exception.RulesViolationFailure

internal class ResourceMapper(private val context: Context) {

    /**
     * attemptsLeft defaults to null, and the InitialError mapper calls it that way. For an invalid
     * code this yields the generic invalid-code text.
     */
    fun map(failure: Failure, attemptsLeft: Int? = null): String {
        return when (failure) {
            is NetworkConnectionFailure -> {
                context.getString(R.string.two_fa_network_connection_error)
            }
            is RulesViolationFailure -> {
                // Because failure is smart-cast to RulesViolationFailure here, this call resolves
                // to the private overload and does not recurse into this method.
                map(failure, attemptsLeft)
            }
            else -> {
                context.getString(R.string.two_fa_default_error)
            }
        }
    }

    private fun map(failure: RulesViolationFailure, attemptsLeft: Int?): String {
        // This when has no else branch yet returns a String, so these four cases must cover every
        // RulesViolationFailure for the code to compile.
        return when (failure) {
            is RulesViolationFailure.VelocityCheckFailure -> {
                context.getString(R.string.two_fa_error_velocity_check_descritpion)
            }
            is RulesViolationFailure.ActiveSessionIsExpiredFailure -> {
                context.getString(R.string.two_fa_error_code_expired_error)
            }
            is RulesViolationFailure.NoAttemptsLeftFailure -> {
                context.getString(R.string.two_fa_error_invalid_code_no_attempts)
            }
            is RulesViolationFailure.InvalidSecretFailure -> {
                // attemptsLeft 2 gives the two-attempts text and 0 gives the no-attempts text. A
                // value of 3, or null, gives the plain invalid-code text.
                when (attemptsLeft) {
                    2 -> context.getString(R.string.two_fa_error_invalid_code_two_attempt_left)
                    1 -> context.getString(R.string.two_fa_error_invalid_code_one_attempt_left)
                    0 -> context.getString(R.string.two_fa_error_invalid_code_no_attempts)
                    else -> context.getString(R.string.two_fa_error_invalid_code)
                }
            }
        }
    }

}
