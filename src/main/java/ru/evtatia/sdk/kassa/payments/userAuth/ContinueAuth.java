/*
 * Field-less AuthDecision singleton alongside SkipAuth; use INSTANCE and identity comparison.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

public final class ContinueAuth extends AuthDecision {
    public static final ContinueAuth INSTANCE = new ContinueAuth();
}
