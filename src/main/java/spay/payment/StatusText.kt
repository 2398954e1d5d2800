package spay.payment

/** A status line the SDK shows while it waits. */
internal abstract class StatusText {
    abstract val text: ResourceText
}
