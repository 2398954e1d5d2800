/*
 * Stateless screen target, shared through one static instance.
 */
package spay.payment;

public final class DefaultScreenTarget implements ScreenTarget {

    public static final DefaultScreenTarget INSTANCE = new DefaultScreenTarget();
}
