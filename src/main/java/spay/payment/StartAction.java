/*
 * Stateless SDK action, shared through one static instance.
 */
package spay.payment;

public final class StartAction extends SdkAction {

    public static final StartAction INSTANCE = new StartAction();
}
