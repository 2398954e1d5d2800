/*
 * Stateless navigation event, shared through one static instance.
 */
package spay.payment;

public final class DefaultNavigationEvent extends NavigationEvent {

    public static final DefaultNavigationEvent INSTANCE = new DefaultNavigationEvent();
}
