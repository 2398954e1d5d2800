package spay.payment

/** The order screen's data is shown; [shareLink] is the link to share the order's payment in parts. */
internal data class OrderScreenDataState(val shareLink: String?) : OutcomeState()
