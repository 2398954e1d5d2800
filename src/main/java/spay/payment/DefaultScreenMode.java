/*
 * Stateless screen mode, shared through one static instance.
 */
package spay.payment;

public final class DefaultScreenMode implements ScreenMode {

    public static final DefaultScreenMode INSTANCE = new DefaultScreenMode();
}
