/*
 * Stateless SDK action, shared through one static instance.
 */
package spay.payment;

public final class ContinueAction extends SdkAction {

    public static final ContinueAction INSTANCE = new ContinueAction();
}
