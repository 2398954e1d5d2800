/*
 * Stateless dialog state, shared through one static instance.
 */
package spay.payment;

public final class DefaultDialogState extends DialogState {

    public static final DefaultDialogState INSTANCE = new DefaultDialogState();
}
