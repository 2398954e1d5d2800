/*
 * Callback that receives the position of the newly selected page.
 */
package spay.payment;

public interface PageSelectionListener {

    void onPageSelected(int pagePosition);
}
