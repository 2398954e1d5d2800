package spay.payment

/** The server pod the session sticks to, to be sent back with each request. */
interface PodStickyState {
    val podSticky: String?
}
