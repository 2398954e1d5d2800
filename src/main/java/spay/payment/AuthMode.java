/*
 * Enum of two authorization modes, compared by identity or ordinal.
 */
package spay.payment;

public enum AuthMode {

    INITIAL_AUTH,
    AUTH_FOR_FULL_EMISSION;
}
