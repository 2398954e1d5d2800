/*
 * Field-less AuthState singleton; refer to it through INSTANCE and compare by identity.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

public final class AuthCancelled extends AuthState {
    public static final AuthCancelled INSTANCE = new AuthCancelled();
}
