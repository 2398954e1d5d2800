package spay.payment;

import coil.request.ImageRequest;

public final class CoilListener implements ImageRequest.Listener {
}
