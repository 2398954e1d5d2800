package spay.payment

import coil.request.ImageRequest

/**
 * Coil ImageRequest.Builder lambda that sets a Coil listener.
 */
internal class ImageLoadListenerLambda(
    private val listener: ImageRequest.Listener?
) : (ImageRequest.Builder) -> Unit {
    override fun invoke(builder: ImageRequest.Builder) {
        builder.listener(listener)
    }
}
