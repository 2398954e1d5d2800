/*
 * Stateless SDK action, shared through one static instance.
 */
package spay.payment;

public final class CloseAction extends SdkAction {

    public static final CloseAction INSTANCE = new CloseAction();
}
