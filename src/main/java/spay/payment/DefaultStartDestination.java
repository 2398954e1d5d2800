/*
 * Start destination with no data, shared through one static instance.
 */
package spay.payment;

public final class DefaultStartDestination extends StartDestination {

    public static final DefaultStartDestination INSTANCE = new DefaultStartDestination();
}
