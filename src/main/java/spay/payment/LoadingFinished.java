/*
 * A final LoadingStatus subtype exposing one shared, reusable INSTANCE.
 */
package spay.payment;

public final class LoadingFinished extends LoadingStatus {

    public static final LoadingFinished INSTANCE = new LoadingFinished();
}
