/*
 * Shows a fixed sticker image chosen once, at construction, from the ym_sticker_type attribute and
 * the device's primary locale. The attribute's integer is compared with StickerViewType ordinals,
 * so the enum order must line up with the attribute's values.
 */
package ru.evtatia.sdk.gui.widgetV2.sticker

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.ConfigurationCompat

import ru.evtatia.sdk.gui.gui.R

class StickerInverseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // An absent attribute reads as 0, which goes through the same ordinal match as any other
        // value.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_StickerView, defStyleAttr, 0).apply {
            setImageResource(
                getLocaledImageResForStickerType(
                    getInt(R.styleable.ym_StickerView_ym_sticker_type, 0)
                )
            )
        }
    }

    /**
     * Only cashback and offer have language variants. "ru" picks the Russian art, while any other
     * language, or a missing locale, falls back to English. Credit and percent use one image for
     * every language, and an unmatched type falls back to the English cashback image.
     */
    private fun getLocaledImageResForStickerType(stickerType: Int): Int {
        val currentLanguage = ConfigurationCompat.getLocales(resources.configuration)[0]?.language

        return when (stickerType) {
            StickerViewType.CASHBACK.ordinal -> {
                when (currentLanguage) {
                    "en" -> R.drawable.ic_sticker_cashback_inverse_en
                    "ru" -> R.drawable.ic_sticker_cashback_inverse_ru
                    else -> R.drawable.ic_sticker_cashback_inverse_en
                }
            }

            StickerViewType.OFFER.ordinal -> {
                when (currentLanguage) {
                    "en" -> R.drawable.ic_sticker_offer_inverse_en
                    "ru" -> R.drawable.ic_sticker_offer_inverse_ru
                    else -> R.drawable.ic_sticker_offer_inverse_en
                }
            }

            StickerViewType.CREDIT.ordinal -> R.drawable.ic_sticker_credit_inverse

            StickerViewType.PERCENT.ordinal -> R.drawable.ic_sticker_percent_inverse

            else -> R.drawable.ic_sticker_cashback_inverse_en
        }
    }
}
