package ru.evtatia.sdk.guiCompose.views.listItems.constructor

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

sealed class RightElement{
    /**
     * Right element with icon, parameter `tint` for icon tint and `badgePainter` to draw a badge
     */
    data class Icon(val painter: Painter, val tint: Color? = null, val badgePainter: Painter? = null): RightElement() {
        /** The names the icon items pass: the icon as [iconResId], an unspecified [color]/[tintColor] keeps the kit's tint, their background painter is the badge */
        constructor(
            iconResId: Painter? = null, painter: Painter? = null, color: Color? = null, tintColor: Color? = null,
            backgroundImage: Painter? = null, background: Painter? = null,
        ) : this(iconResId ?: painter!!, (color ?: tintColor)?.takeIf { it.isSpecified }, backgroundImage ?: background)
    }

    /**
     * Right element with text and optional subvalue
     * @param value text to display
     * @param suffix shown after the value
     */
    data class Detail(val value: String, val subvalue: String? = null, val suffix: String? = null): RightElement() {
        internal val text get() = listOfNotNull(value, suffix).joinToString(" ")
    }

    /**
     * Right element with link text
     * @param text text to display
     * @param color optional text color ([textColor] as the link items name it)
     */
    data class Link(val text: String, val color: Color? = null, val textColor: Color? = null): RightElement()

    /**
     * Right element with rectangular tag
     * @param value text to display
     * @param enabled to activate/deactivate tag
     * @param tagButtonType tag color style
     */
    data class Tag(val value: String, val enabled: Boolean = true, val tagButtonType: TagButtonType = TagButtonType.NORMAL): RightElement() {
        /** The names the large tag items pass */
        constructor(tagStyle: TagButtonType, tag: String, tagEnabled: Boolean = true) : this(tag, tagEnabled, tagStyle)
    }

    /**
     * Right element with action icon
     */
    data object Action: RightElement()

    /**
     * Right element for bonus
     */
    data object Bonus: RightElement()

    /**
     * Progress circle shown instead of the right element while the item loads
     */
    data object Loading: RightElement()
}
