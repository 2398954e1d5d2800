/*
 * Interface that adds nothing beyond BaseContract.
 */
package spay.payment;

public interface ExtendedContract extends BaseContract {
}
