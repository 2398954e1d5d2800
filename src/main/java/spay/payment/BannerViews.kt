package spay.payment

import android.widget.ImageView
import android.widget.TextView
import coil.ImageLoader
import coil.load

/** The promo banner's views: its text and its icon. */
class BannerViews(val bannerTextView: TextView, val spayLnmcAcivImage: ImageView)

/** The coil loader the SDK's images load with. */
class ImageLoaderHolder(val coilImpl: ImageLoader)

/** Loads the image at [url] into this view with [imageLoader], telling [listener] how it went. */
internal fun ImageView.loadImage(imageLoader: ImageLoader, url: String?, listener: ImageLoadListener) =
    load(url, imageLoader, ImageLoadListenerLambda(listener))
