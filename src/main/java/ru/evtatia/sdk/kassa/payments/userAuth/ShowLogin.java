/*
 * Field-less AuthScreen singleton; refer to it through INSTANCE and compare by identity.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

public final class ShowLogin extends AuthScreen {
    public static final ShowLogin INSTANCE = new ShowLogin();
}
