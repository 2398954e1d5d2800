package spay.sdk

import clickstream.ClickstreamServer
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowMediaPlayer
import payment.PaymentServer

/** The payment and clickstream stand-ins for each test, at the address the SDK reads (`spay.baseUrl`);
 *  the device plays the SDK's sounds. */
class PaymentStandIns : ExternalResource() {
    lateinit var server: PaymentServer
    lateinit var clickstream: ClickstreamServer

    override fun before() {
        // 0 is passed as the port. Each address actually used is read back through url() and
        // baseUrl() rather than assumed.
        server = PaymentServer(0)
        clickstream = ClickstreamServer(0)
        server.setClickstreamUrl(clickstream.url())
        // This must be set before a test starts the activity, since the SDK reads the address from
        // this property.
        System.setProperty("spay.baseUrl", server.baseUrl())
        // Every sound gets 300 ms of length and no preparation delay, so the shadowed player has
        // media info for any file the SDK plays.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    override fun after() {
        server.stop()
        clickstream.stop()
    }
}
