package spay.payment

/** Where the checkout's state comes from: the SDK's dependency that holds the session's payment data. */
internal typealias CheckoutStateSource = SdkDependency
