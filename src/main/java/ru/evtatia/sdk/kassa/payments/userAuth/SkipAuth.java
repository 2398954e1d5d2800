/*
 * Field-less AuthDecision singleton alongside ContinueAuth; use INSTANCE and identity comparison.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

public final class SkipAuth extends AuthDecision {
    public static final SkipAuth INSTANCE = new SkipAuth();
}
