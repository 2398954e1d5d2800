/*
 * Content state with no data, shared through one static instance.
 */
package spay.payment;

public final class EmptyContentState extends ContentState {

    public static final EmptyContentState INSTANCE = new EmptyContentState();
}
