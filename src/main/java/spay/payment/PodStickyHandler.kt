package spay.payment

/** The server pod the session sticks to (its `x-pod-sticky` header). */
class PodStickyHandler : PodStickyState {
    override var podSticky: String? = null
}
