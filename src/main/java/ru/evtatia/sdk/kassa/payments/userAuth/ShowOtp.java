/*
 * Field-less AuthScreen singleton; refer to it through INSTANCE and compare by identity.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

public final class ShowOtp extends AuthScreen {
    public static final ShowOtp INSTANCE = new ShowOtp();
}
