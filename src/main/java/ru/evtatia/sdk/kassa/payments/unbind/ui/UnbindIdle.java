/*
 * Field-less UnbindState singleton; refer to it through INSTANCE and compare by identity.
 */
package ru.evtatia.sdk.kassa.payments.unbind.ui;

public final class UnbindIdle implements UnbindState {
    public static final UnbindIdle INSTANCE = new UnbindIdle();
}
