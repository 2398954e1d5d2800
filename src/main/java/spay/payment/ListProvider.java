/*
 * Abstract base whose default item list is null until a subclass overrides items().
 */
package spay.payment;

import java.util.List;

public abstract class ListProvider {

    public List<HelperItem> items() {
        return null;
    }
}
