package spay.payment

/** The hints the SDK shows, as the last list it received. */
class SdkState {
    var hints: List<String> = emptyList()
}
