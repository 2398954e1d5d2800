package spay.payment

import androidx.viewbinding.ViewBinding

/**
 * Adapter item used as binding model
 */
abstract class BindingListItem(
    val viewBindingInflater: Function3<*, *, *, *>
) {

    abstract fun getItemViewType(item: Any): Int?

    /**
     * Binds [item] to [binding]
     */
    abstract fun bind(binding: ViewBinding, item: Any)

    abstract fun matchesItem(other: Any): Boolean
}
