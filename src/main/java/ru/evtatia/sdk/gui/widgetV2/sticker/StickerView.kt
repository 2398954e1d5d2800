/*
 * An image view that sets its sticker drawable once, in init, from the ym_sticker_type attribute,
 * choosing Russian or English art by the first locale.
 */
package ru.evtatia.sdk.gui.widgetV2.sticker

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.ConfigurationCompat

import ru.evtatia.sdk.gui.gui.R

class StickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_StickerView, defStyleAttr, 0).apply {
            setImageResource(getLocaledImageResForStickerType(getInt(R.styleable.ym_StickerView_ym_sticker_type, 0)))
            recycle()
        }
    }

    /**
     * The attribute's int is compared with StickerViewType ordinals, so reordering that enum
     * changes the mapping; any unmatched value shows cashback.
     */
    private fun getLocaledImageResForStickerType(stickerType: Int): Int {
        // A missing first locale compares as null, so it counts as non-Russian.
        val isRu = ConfigurationCompat.getLocales(resources.configuration)[0]?.language == "ru"

        return when (stickerType) {
            StickerViewType.OFFER.ordinal -> if (isRu) R.drawable.ic_sticker_offer_ru else R.drawable.ic_sticker_offer_en
            StickerViewType.CREDIT.ordinal -> R.drawable.ic_sticker_credit
            StickerViewType.PERCENT.ordinal -> R.drawable.ic_sticker_percent
            else -> if (isRu) R.drawable.ic_sticker_cashback_ru else R.drawable.ic_sticker_cashback_en
        }
    }
}
