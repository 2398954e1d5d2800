/*
 * Stateless view event, shared through one static instance.
 */
package spay.payment;

public final class DefaultViewEvent extends ViewEvent {

    public static final DefaultViewEvent INSTANCE = new DefaultViewEvent();
}
