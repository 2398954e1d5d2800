package spay.payment

/** Where the checkout's state comes from: the session's shared payment data. */
internal typealias CheckoutStateSource = SPayDataContract
