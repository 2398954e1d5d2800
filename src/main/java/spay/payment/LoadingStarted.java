/*
 * A final LoadingStatus subtype exposing one shared, reusable INSTANCE.
 */
package spay.payment;

public final class LoadingStarted extends LoadingStatus {

    public static final LoadingStarted INSTANCE = new LoadingStarted();
}
