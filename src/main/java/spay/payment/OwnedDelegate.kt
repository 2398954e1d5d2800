package spay.payment

/** A delegate held by a [DelegateOwner]. */
interface OwnedDelegate
