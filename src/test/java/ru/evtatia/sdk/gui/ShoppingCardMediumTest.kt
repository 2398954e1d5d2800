package ru.evtatia.sdk.gui

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import com.nortania.shiftcalendar.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.utils.extensions.getThemedColor
import ru.evtatia.sdk.gui.widgetV2.shopping.card.ShoppingCardMedium

@RunWith(RobolectricTestRunner::class)
class ShoppingCardMediumTest {

    /**
     * A themed context, so that theme attributes such as colorAccent resolve.
     */
    private val host = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.nortania.shiftcalendar.R.style.AppTheme)

    @Test
    fun cardShowsItsProductStickersAndBookmark() {
        // Title and value arrive as layout attributes, the way inflated XML would pass them.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ym_shopping_card_title, "Sneakers")
            .addAttribute(R.attr.ym_shopping_card_value, "4990 RUB")
            .build()
        val card = ShoppingCardMedium(host, attrs).apply { isPercentVisible = true; advertisingText = "Ad" }
        fun visible(id: Int) = card.findViewById<View>(id).visibility == View.VISIBLE

        assertEquals(listOf("Sneakers", "4990 RUB", "Ad"), texts(card))
        // No photo is set, so the placeholder shows in its place.
        assertEquals(listOf(false, true), listOf(visible(R.id.photoImageView), visible(R.id.photoPlaceholderImageView)))
        // Only the percent sticker is turned on above.
        assertEquals(listOf(false, false, true), listOf(R.id.offerStickerView, R.id.creditStickerView, R.id.percentStickerView).map(::visible))

        var tapped: Boolean? = null
        card.bookmarkListener = { tapped = it }
        // The listener is set before bookmarking is enabled. A tap then reports true, and the
        // description turns to removal.
        card.isBookmarkEnabled = true
        card.findViewById<View>(R.id.bookmarkLayout).performClick()
        assertEquals(true, tapped)
        assertEquals("Remove from wishlist", card.findViewById<View>(R.id.bookmarkImageView).contentDescription)

        card.isLink = true
        assertEquals(host.getThemedColor(R.attr.colorAccent), card.findViewById<TextView>(R.id.valueTextView).currentTextColor)
        // A disabled card hides the bookmark and drops to 0.3 alpha.
        card.isEnabled = false
        assertEquals(false, visible(R.id.bookmarkLayout))
        assertEquals(0.3f, card.alpha)
    }
}
