/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package ru.evtatia.sdk.kassa.payments.unbind.ui;

public interface UnbindState {
}
