/*
 * Stateless SDK action, shared through one static instance.
 */
package spay.payment;

public final class BackAction extends SdkAction {

    public static final BackAction INSTANCE = new BackAction();
}
