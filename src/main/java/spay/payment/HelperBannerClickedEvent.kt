/*
 * Wraps UiEvent banner data; equality and hash depend only on bannerData, so two events with equal
 * data compare and hash equal.
 */
package spay.payment

internal class HelperBannerClickedEvent(val bannerData: UiEvent) : HelperEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelperBannerClickedEvent) return false

        if (bannerData != other.bannerData) return false

        return true
    }

    override fun hashCode(): Int {
        return bannerData.hashCode()
    }

    override fun toString(): String {
        return "OnHelperBannerClickedEvent(bannerData=$bannerData)"
    }
}
