/*
 * Stateless UI effect, shared through one static instance.
 */
package spay.payment;

public final class DefaultUiEffect implements UiEffect {

    public static final DefaultUiEffect INSTANCE = new DefaultUiEffect();
}
