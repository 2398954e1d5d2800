/*
 * Abstract base with no members, extended by ShowError, ShowLogin and ShowOtp.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

public abstract class AuthScreen {
}
