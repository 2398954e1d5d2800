package spay.payment

internal abstract class MdProvider {
    abstract fun provideMd(): ResourceText
}
