package spay.payment;

import coil.request.ImageRequest;

public final class ImageLoadListener implements ImageRequest.Listener {
}
