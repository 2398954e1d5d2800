/*
 * Renders a medium shopping card. It inflates its layout, applies the card tint and ripple, then
 * reads the title, value and image from XML attributes through the same property setters that
 * callers use. Each public property stores its value and pushes it straight into one child view.
 * The children are therefore looked up lazily, and only after inflation in init. The photo and its
 * placeholder are driven by both image and isLink, so the last of the two to be set decides which
 * icon and tint show. Bookmark and advertising click handlers are installed by assigning the
 * listener properties.
 */
package ru.evtatia.sdk.gui.widgetV2.shopping.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.utils.extensions.applyAppCompatRippleEffect
import ru.evtatia.sdk.gui.utils.extensions.getStyleableDrawable
import ru.evtatia.sdk.gui.utils.extensions.getThemedColor
import ru.evtatia.sdk.gui.utils.extensions.hide
import ru.evtatia.sdk.gui.utils.extensions.show
import ru.evtatia.sdk.gui.widget.text.TextCaption1View
import ru.evtatia.sdk.gui.widget.text.TextCaption2View
import ru.evtatia.sdk.gui.widgetV2.sticker.StickerView

class ShoppingCardMedium @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShoppingCardBaseMedium(context, attrs, defStyleAttr) {

    /**
     * Each child is found on first access, which only works once init has inflated the layout;
     * reading any of these earlier would not find the view.
     */
    private val photoImageView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.photoImageView) }
    private val photoPlaceholderImageView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.photoPlaceholderImageView) }
    private val bookmarkImageView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.bookmarkImageView) }
    private val offerStickerView: StickerView by lazy { findViewById<StickerView>(R.id.offerStickerView) }
    private val creditStickerView: StickerView by lazy { findViewById<StickerView>(R.id.creditStickerView) }
    private val percentStickerView: StickerView by lazy { findViewById<StickerView>(R.id.percentStickerView) }
    private val titleTextView: TextCaption1View by lazy { findViewById<TextCaption1View>(R.id.titleTextView) }
    private val valueTextView: TextCaption1View by lazy { findViewById<TextCaption1View>(R.id.valueTextView) }
    private val advertisingTextView: TextCaption2View by lazy { findViewById<TextCaption2View>(R.id.advertisingTextView) }

    /**
     * Disabling hides the bookmark through bookmarkVisible and dims the whole card to 30% opacity;
     * enabling restores both.
     */
    override fun setEnabled(enabled: Boolean) {
        bookmarkVisible = enabled
        alpha = if (enabled) 1f else 0.3f
    }

    var image: Drawable? = null
        set(value) {
            field = value

            photoImageView.setImageDrawable(field)

            // A non-null image shows the photo and hides the placeholder, and null does the
            // reverse with the camera icon. This setter ignores isLink, so setting an image after
            // isLink = true brings the photo back.
            if (value != null) {
                photoImageView.show()
                photoPlaceholderImageView.hide()
            } else {
                photoImageView.hide()
                photoPlaceholderImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        photoPlaceholderImageView.context,
                        R.drawable.ic_camera_l
                    )
                )
                photoPlaceholderImageView.show()
            }
        }

    /**
     * Called only from init. Each assignment goes through its property setter, so the XML values
     * reach the child views; getString yields null for a missing attribute, which leaves the text
     * empty.
     */
    private fun obtainAttrs(a: TypedArray) {
        title = a.getString(R.styleable.ym_ShoppingCard_ym_shopping_card_title)
        value = a.getString(R.styleable.ym_ShoppingCard_ym_shopping_card_value)

        image = a.getStyleableDrawable(
            context,
            R.styleable.ym_ShoppingCard_ym_shopping_card_image
        )
    }

    var title: String? = null
        set(value) {
            field = value
            titleTextView.setText(value)
        }

    var value: String? = null
        set(value) {
            field = value
            valueTextView.setText(value)
        }

    var isOfferVisible: Boolean = false
        set(value) {
            field = value
            if (value) {
                offerStickerView.show()
            } else {
                offerStickerView.hide()
            }
        }

    var isCreditVisible: Boolean = false
        set(value) {
            field = value
            if (value) {
                creditStickerView.show()
            } else {
                creditStickerView.hide()
            }
        }

    var isPercentVisible: Boolean = false
        set(value) {
            field = value
            if (value) {
                percentStickerView.show()
            } else {
                percentStickerView.hide()
            }
        }

    /**
     * Backed by the bookmark view's enabled state rather than a field. The content description
     * names the action a tap would take: remove from the wishlist when enabled, add when not.
     */
    var isBookmarkEnabled: Boolean
        get() = bookmarkImageView.isEnabled
        set(value) {
            if (value) {
                bookmarkImageView.contentDescription =
                    context.getString(R.string.shopping_card_medium_remove_from_wishlist)
            } else {
                bookmarkImageView.contentDescription =
                    context.getString(R.string.shopping_card_medium_add_to_wishlist)
            }
            bookmarkImageView.isEnabled = value
        }

    /**
     * True hides the photo and uses the theme accent both for the value text and as a tint on a
     * link icon in the placeholder. False shows the photo, restores the primary text color and
     * clears the tint. The placeholder is then hidden if an image is set; otherwise it gets the
     * camera icon back and keeps whatever visibility it had.
     */
    var isLink: Boolean = false
        set(value) {
            field = value
            if (value) {
                photoImageView.hide()
                valueTextView.setTextColor(context.getThemedColor(R.attr.colorAccent))

                photoPlaceholderImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        photoPlaceholderImageView.context,
                        R.drawable.ic_link
                    )
                )
                photoPlaceholderImageView.setColorFilter(
                    photoPlaceholderImageView.context.getThemedColor(
                        R.attr.colorAccent
                    )
                )
                photoPlaceholderImageView.show()
            } else {
                photoImageView.show()
                valueTextView.setTextColor(ContextCompat.getColor(context, R.color.color_type_primary))
                photoPlaceholderImageView.clearColorFilter()
                if (image != null) {
                    photoPlaceholderImageView.hide()
                } else {
                    photoPlaceholderImageView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            photoPlaceholderImageView.context,
                            R.drawable.ic_camera_l
                        )
                    )
                }
            }
        }

    var bookmarkListener: ((Boolean) -> Unit)? = null
    @SuppressLint("ClickableViewAccessibility")
    set(value) {
        // The handler reads bookmarkListener when clicked, so later reassignments are seen; the
        // captured value only decides whether anything runs. It passes the current
        // isBookmarkEnabled, not a toggled value.
        bookmarkLayout.setOnClickListener {
            if (value != null) {
                bookmarkListener?.invoke(isBookmarkEnabled)
            }
        }
        field = value
    }

    var advertisingText: String? = null
    set(value) {
        field = value
        advertisingTextView.setText(value)
    }

    var advertisingListener: (() -> Unit)? = null
    @SuppressLint("ClickableViewAccessibility")
    set(value) {
        advertisingTextView.isClickable = true
        // As with the bookmark, assigning null still leaves a handler installed that does nothing
        // on click.
        advertisingTextView.setOnClickListener {
            if (value != null) {
                advertisingListener?.invoke()
            }
        }
        field = value
    }

    /**
     * Order matters here. The layout must be inflated before obtainAttrs touches the lazy views.
     * This block also sits after every property initializer, because an initializer placed later
     * would reset its backing field to the default after the XML value had been applied.
     */
    init {
        inflate(context, R.layout.view_shopping_card_medium, this)
        setCardBackgroundColor(context.getThemedColor(R.attr.colorCardTint))
        applyAppCompatRippleEffect(ContextCompat.getColor(context, R.color.color_ripple))
        context.theme.obtainStyledAttributes(attrs, R.styleable.ym_ShoppingCard, defStyleAttr, 0).apply {
            obtainAttrs(this)
        }
    }

}
