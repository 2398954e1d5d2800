package spay.payment

/** A state that shows a text while it lasts. */
internal abstract class TextProvider {
    /**
     * What the state shows for as long as it lasts.
     */
    abstract fun provideText(): ResourceText
}
